/*
 * User center screen: it picks a landscape or portrait layout from the orientation setting, fills
 * a grid of entries from the logged-in user and a locally stored config, and routes taps to web
 * pages or the account page. initDatas fills datas and the three URL fields, so it runs before the
 * adapter is built and before any tap; the click handler matches the same labels initDatas adds.
 * The logout button, shown only when user data exists, logs out, reports result code 7 with uid
 * and account to the SDK callback, and opens the login screen after a delay.
 */
package com.obbenex.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cc.dkmproxy.framework.AkSDKConfig;
import cc.dkmproxy.framework.util.AppUtil;
import cc.dkmproxy.framework.util.PlatformConfig;
import com.facebook.X5ResourcesUtil;
import cc.dkmproxy.framework.util.UserData;
import cc.dkmproxy.openapi.AkSDK;

import com.obbenex.sdk.DKMPlatform;
import com.obbenex.sdk.adapter.Animal;
import com.obbenex.sdk.adapter.GridAdapter;
import com.obbenex.sdk.listener.DkmCallBack;
import com.obbenex.sdk.result.DkmBaseResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DkmuserCenterActivity extends DkmuserBaseActivity {
    private ImageView imgClose;
    private GridView gridView;
    private GridAdapter gridAdapter;
    private TextView tv_userid;
    private TextView tv_username;
    private Button btnlogout;
    /**
     * Grid entries in display order: the account entry when a user exists, then the official-site
     * and forum entries if the config enables them, and the customer-service entry always last.
     */
    private List<Animal> datas = new ArrayList<Animal>();

    /**
     * Set from the config in initDatas; they stay empty when the config is missing, empty or fails
     * to parse.
     */
    private String mOfficial_url = "";
    private String mForum_url = "";
    /**
     * Customer-service address used until initDatas reads cs_url from a parsed config.
     */
    private String mCs_url = "https://www8.53kf.com/m.php?cid=YOUR_CID&arg=YOUR_ARG&style=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An "orientation" value of "0", which is also the default when the key is unset, selects
        // the landscape layout; any other value selects the portrait one.
        if( PlatformConfig.getInstance().getData("orientation", "0").equals("0")){
            setContentView(X5ResourcesUtil.getLayoutId(AkSDK.getInstance().getActivity(),"dkm_usercenter_landscape"));
        }else{
            setContentView(X5ResourcesUtil.getLayoutId(AkSDK.getInstance().getActivity(),"dkm_usercenter"));
        }
        // Layout and view ids are looked up by name through the activity returned by AkSDK, not
        // through this one.
        gridView = (GridView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(),"gv"));
        imgClose = (ImageView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(),"close"));
        btnlogout = (Button) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(),"btn_logout"));
        tv_username = (TextView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(),"tv_username"));
        tv_userid = (TextView) findViewById(X5ResourcesUtil.getViewId(AkSDK.getInstance().getActivity(),"tv_userid"));

        // INVISIBLE rather than GONE keeps the button's space in the layout when no user is logged
        // in.
        if (DKMPlatform.getInstance().getUserData() ==null)
        {
            btnlogout.setVisibility(View.INVISIBLE);
        }else{
            btnlogout.setVisibility(View.VISIBLE);
        }

        // initDatas must finish before the adapter is built, because the adapter gets datas here
        // and nothing later notifies it of changes.
        initDatas();
        gridAdapter = new GridAdapter(DkmuserCenterActivity.this, datas);
        gridView.setAdapter(gridAdapter);
        initListener();

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the label text, so these cases must match the strings added in
                // initDatas exactly; an unmatched label does nothing. Each matched entry opens its
                // page with request code 51 and then finishes this screen.
                String name = datas.get(position).getAnimal();
                switch (name) {
                    case "客服":
                        Intent csIntent = new Intent(DkmuserCenterActivity.this,
                                DkmGoWebsiteActivity.class);
                        csIntent.putExtra("weburl", mCs_url);
                        startActivityForResult(csIntent,
                                51);
                        finish();
                        break;
                    case "官网":
                        Intent websiteIntent = new Intent(DkmuserCenterActivity.this,
                                DkmGoWebsiteActivity.class);
                        websiteIntent.putExtra("weburl", mOfficial_url);
                        startActivityForResult(websiteIntent,
                                51);
                        finish();
                        break;
                    case "论坛":
                        Intent forumIntent = new Intent(DkmuserCenterActivity.this,
                                DkmGoWebsiteActivity.class);
                        forumIntent.putExtra("weburl", mForum_url);
                        startActivityForResult(forumIntent,
                                51);
                        finish();
                        break;

                    case "帐号":
                        Intent accountIntent = new Intent(DkmuserCenterActivity.this,
                                DkmAccountSafePage.class);
                        startActivityForResult(accountIntent,
                                51);
                        finish();
                        break;
                }

            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only result code 0 acts; any other code leaves this screen open and does nothing
                // further.
                DKMPlatform.getInstance().logout(
                        AkSDK.getInstance().getActivity(),
                        new DkmCallBack<DkmBaseResult>() {

                            @Override
                            public void onCallback(DkmBaseResult result) {
                                int code = result.getCode();
                                switch (code) {
                                    case 0:
                                        // Finishes this screen first, then reports the logout to
                                        // the SDK result callback as code 7 with the stored uid
                                        // and account.
                                        finish();
                                        JSONObject js = new JSONObject();
                                        try {
                                            js.put("uid", AkSDKConfig.sUid);
                                            js.put("account", AkSDKConfig.sAccount);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        AkSDK.getInstance().getResultCallback().onResult(
                                                7, js);

                                        // Opens the login screen after a 1.5 second pause on a
                                        // separate thread; if the sleep is interrupted the login
                                        // screen is not opened.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Thread.sleep(1500);
                                                    Intent intent = new Intent(
                                                            AkSDK.getInstance()
                                                                    .getActivity(),
                                                            DkmLoginActivity.class);
                                                    startActivity(intent);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }

                                            }
                                        }).start();
                                        break;
                                    default:
                                        break;
                                }

                            }
                        });

            }
        });
    }

    /**
     * 初始化数据
     */
    private void initDatas() {
        // Only a logged-in user gets the name and ID labels and the account entry; otherwise both
        // labels are cleared and the grid starts without it.
        UserData userdata = DKMPlatform.getInstance().getUserData();
        if(userdata!=null){
            tv_username.setText("帐号：" + userdata.getUserName());
            tv_userid.setText("ID：" + userdata.getUserUid());
            datas.add(new Animal("帐号", X5ResourcesUtil.getMipmapId(AkSDK.getInstance().getActivity(),"dkm_account_off")));
        }else{
            tv_username.setText("");
            tv_userid.setText("");
        }
        // The config key is "floating_window" followed by the game id and package, and the file
        // name adds a "dkm" prefix and ".cfg": with game id 10 and package a.b the key is
        // floating_window10a.b and the file is dkmfloating_window10a.b.cfg under CONFIG_PATH.
        String targetName = "floating_window"+ PlatformConfig.getInstance().getData("AK_GAMEID", "")+PlatformConfig.getInstance().getData("AK_GAME_PKG", "");

        String targetPath = AppUtil.CONFIG_PATH+"dkm"+targetName+".cfg";

        String akData = AppUtil.getLocalConfigData(targetPath, targetName, "");

        // A null or empty value skips parsing, leaving the three URLs at their field values, so
        // only the account entry (when a user exists) and the customer-service entry appear.
        if (akData!=null){
            try {
                if (!akData.equals("")){
                    JSONObject jsobj = new JSONObject(akData);
                    String sShowHelp = jsobj.optString("show_help","");
                    String sVerOption = jsobj.optString("ver_option","");
                    String sVer = jsobj.optString("ver","");
                    String sShowCoordinate = jsobj.optString("show_coordinate","");
                    String sCoordinateX = jsobj.optString("coordinate_x","0");
                    String sCoordinateY = jsobj.optString("coordinate_y","0");
                    String sShowOfficial = jsobj.optString("show_official","0");
                    mOfficial_url = jsobj.optString("official_url","");
                    if ((sShowOfficial.equals("1")&&(URLUtil.isHttpUrl(mOfficial_url)||URLUtil.isHttpsUrl(mOfficial_url)))){
                        datas.add(new Animal("官网", X5ResourcesUtil.getMipmapId(AkSDK.getInstance().getActivity(),"dkm_website_off")));
                    }
                    String sShowForum = jsobj.optString("show_forum","0");
                    mForum_url = jsobj.optString("forum_url","");
                    if ((sShowForum.equals("1")&&(URLUtil.isHttpUrl(mForum_url)||URLUtil.isHttpsUrl(mForum_url)))){
                        datas.add(new Animal("论坛", X5ResourcesUtil.getMipmapId(AkSDK.getInstance().getActivity(),"dkm_bbs_off")));
                    }
                    String sShowCs = jsobj.optString("show_cs","0");
                    // cs_url falls back to the built-in address when the key is absent.
                    mCs_url = jsobj.optString("cs_url","https://www8.53kf.com/m.php?cid=YOUR_CID&arg=YOUR_ARG&style=1");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Added unconditionally and last, so the grid always has at least this one entry.
        datas.add(new Animal("客服", X5ResourcesUtil.getMipmapId(AkSDK.getInstance().getActivity(),"dkm_customerserver_off")));
    }

}
