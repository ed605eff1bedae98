/*
 * Shows a mobile web page inside a WebView and keeps all navigation in it. On create it warns with
 * a toast when no network is active, enables JavaScript, loads the home page and installs a client
 * that loads clicked links in the same view and copies each finished page's title into the window
 * title. The back key steps back through WebView history; with no history left, one press shows a
 * toast and a second press within 2000 ms ends the process. The options menu returns to the home
 * page, reloads or leaves to the launcher.
 */
package com.example.guidepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class MainActivity extends Activity {
	
	private WebView web;
	private static final String url = "http://www.portal.example/index.php?m=wap";
	private WebView myWebView;
    private long mExitTime = 0;
    

//创建菜单的ID  
    private final int MENU_ITEM1 = Menu.FIRST;  
    private final int MENU_ITEM2 = Menu.FIRST + 1;  
    private final int MENU_ITEM3 = Menu.FIRST + 2;
    private final int MENU_GROUP = Menu.NONE;
    private final String HOMEPAGE = "http://www.portal.example/index.php?m=wap";
    
	
	@SuppressLint({ "SetJavaScriptEnabled", "DefaultLocale" })  
	@Override
    protected void onCreate(Bundle savedInstanceState) {// 重写onCreate方法
		// The network check runs before the layout is set and only warns; the page load below
		// still goes ahead.
		ConnectivityManager conn = (ConnectivityManager)
                getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info == null || !info.isAvailable()) {
                /** ****没有网络连接时弹出toast提示***** */
                Toast.makeText(this,
                			"无网络，请链接网络后重启应用",  Toast.LENGTH_SHORT).show();
        }
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

      //获得WebView的实例
        myWebView = findViewById(R.id.mywebview);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView = findViewById(R.id.mywebview);
        myWebView.loadUrl(url); // 调用这个函数，就可以让WebView去指定的网页地址加载内容了。
       
        // Calling loadUrl and returning true keeps link navigation inside this WebView rather than
        // handing the URL to another app.
        myWebView.setWebViewClient(new WebViewClient(){     
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {     
                view.loadUrl(url);    
                return true;     
            }  
			@Override
			public void onPageFinished(WebView view, String url) {
			// getTitle can be null before a page sets a title, and then the previous window title
			// is kept.
			if(myWebView.getTitle() != null){
					setTitle(myWebView.getTitle());
				}
			}    
        }); 
    }
	 
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		// ret stays true for back-key presses, so the default back handling, which would finish
		// the activity, does not run.
		boolean ret = true;  
		if((keyCode == KeyEvent.KEYCODE_BACK)&&myWebView.canGoBack()){  
			this.myWebView.goBack();
			}
	    else if ((keyCode == KeyEvent.KEYCODE_BACK) ){    
	            // mExitTime starts at 0, so the first press always passes this test; with presses
	            // at 10000 and 11500 ms, the first stores 10000 and the second sees 1500 and
	            // exits.
	            if ((System.currentTimeMillis() - mExitTime) > 2000) {  
	                Toast.makeText(this, "再按一次退出程序",Toast.LENGTH_SHORT).show();  
	                mExitTime = System.currentTimeMillis();  
	                  
	            } else {  
	                System.exit(0);  
	            } 
	    } else {  
	    	ret = super.onKeyDown(keyCode, event);
	    }  
	    return ret;  
	    } 
	
	
	@Override    
    public boolean onCreateOptionsMenu(Menu menu) {    
        // The third argument of add is the order, so items show as home (1), refresh (2), exit (3)
        // although refresh is added last.
        MenuItem loadPage = menu.add(Menu.NONE, MENU_ITEM1,1,"返回首页");
        loadPage.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(MenuItem item) {
				myWebView.loadUrl(url);
				
				return true;
			}
		}); 
        MenuItem Exit = menu.add(Menu.NONE, MENU_ITEM3,3,"退出");

        Exit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        	@Override
        	public boolean onMenuItemClick(MenuItem item) {
	            // Starting the home-screen intent sends the user to the launcher, and finish then
	            // closes this activity.
	            Intent home = new Intent(Intent.ACTION_MAIN);  
	            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
	            home.addCategory(Intent.CATEGORY_HOME);  
	            startActivity(home);  
	            finish();
	            return true;
        	}
        });
        
        MenuItem refresh = menu.add(Menu.NONE, MENU_ITEM2,2,"刷新");

        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				myWebView.reload();
				return true;
			}
		});
        return true;    
    } 
	   
}
