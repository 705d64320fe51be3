/*
 * Object exposed to WebView JavaScript: its @JavascriptInterface methods let page script show a
 * toast, read a level string from CommonInfo, and post an EventBus ADVideoEvent for the activity's
 * subscribers.
 */
package com.yw.benefit.presenter;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.yw.benefit.entity.event.CommonEvent;
import com.yw.benefit.utils.CommonInfo;

import org.greenrobot.eventbus.EventBus;

public class JsBridge {
    Activity activity;

    //1、new bridge
    public JsBridge(Activity activity){
        this.activity=activity;
    }

    //2、真正的交互类
    //2.1、语言交互
    @JavascriptInterface
    public void showToast(String content){
        Toast.makeText(activity,content,Toast.LENGTH_SHORT).show();
    }

    @JavascriptInterface
    public String loadData(){
        // Returns the string built by CommonInfo as is, so page script receives it as plain text.
        return CommonInfo.INSTANCE.lipstickLevel();
    }

    @JavascriptInterface
    public void restore(){
        // restore and close differ only in the code carried by the event, 1 or 2, and the
        // subscriber decides what each one means.
        EventBus.getDefault().post(new CommonEvent.ADVideoEvent(1,activity));
    }

    @JavascriptInterface
    public void close(){
        EventBus.getDefault().post(new CommonEvent.ADVideoEvent(2,activity));
    }
}
