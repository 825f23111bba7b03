/*
 * Follows or unfollows the user identified by a followCode on the server and reports the result to
 * an optional CollectPersionInteface listener. Both request methods take the same path: check the
 * network, open a wait dialog, then on a new thread POST JSON holding the stored token and the
 * followCode, and map the reply's errorNo. Success and failure are posted as message codes to
 * mHandler, which closes the dialog and calls collectSuccess, cancleCollectSuccess or fial. An
 * expired token and other server errors are handled in the callback itself and never reach the
 * listener.
 */
package com.normevan.www.android.phone.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.normevan.www.android.phone.inteface.CollectPersionInteface;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectPersionUtils {

    /**
     * Message codes for mHandler: one per kind of success plus a failure code shared by both
     * requests.
     */
    private static final int ADD_RESPONSE_SUCCESS=200;
    private static final int REMOVE_RESPONSE_SUCCESS=201;
    private static final int RESPONSE_FIAL=205;

    private Context context;
    /**
     * The config preferences, read for the login token sent with each request and for the usercode
     * that removeCollPersion compares against.
     */
    private SharedPreferences sp;
    private CollectPersionInteface mCollectPersionInteface;

    /**
     * May be set at any time; a listener set before a reply is handled receives it, and with none
     * set replies only close the dialog.
     */
    public void setmCollectPersionInteface(CollectPersionInteface mCollectPersionInteface) {
        this.mCollectPersionInteface = mCollectPersionInteface;
    }

    /**
     * Constructing this object also creates mHandler, and the no-argument Handler binds to the
     * Looper of the constructing thread, so build it on a thread with a Looper, normally the main
     * thread, for the listener calls to run there.
     */
    public CollectPersionUtils(Context context){
        this.context=context;
        sp= CommonUtils.getSP(context, "config");
    }

    public void addCollPersion(final String followCode){
        // With no network only a toast is shown: no dialog opens and the listener is not called.
        if (CommonUtils.isNetworkAvailable(context)==0){
            CommonUtils.showToast(context,"无网络", 0);
            return;
        }
        CommonUtils.startDialog(context,"请稍后.");
        new Thread(){
            @Override
            public void run() {
                JSONObject jsonParams=new JSONObject();
                StringEntity stringEntiry=null;
                try {
                    // An absent token is sent as an empty string rather than skipping the request.
                    jsonParams.put("token",sp.getString("token",""));
                    jsonParams.put("followCode", followCode);
                    stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
                    RequestParams params=new RequestParams();
                    params.setBodyEntity(stringEntiry);
                    CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.userrelafollow, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            String result = info.result;
                            if (!TextUtils.isEmpty(result)){
                                JSONObject resultJb= ResponseParser.responseParse2JSONObject(result);
                                if (resultJb!=null){
                                    try {
                                        // Success posts ADD_RESPONSE_SUCCESS; an expired token
                                        // logs out and opens the login dialog, and other codes
                                        // show errorMsg, neither of which reaches the listener. A
                                        // missing errorNo throws JSONException, which is only
                                        // printed.
                                        if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
                                            mHandler.sendEmptyMessage(ADD_RESPONSE_SUCCESS);
                                        }else if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
                                            CommonUtils.stopDialog();
                                            CommonUtils.logOut(context);
                                            CommonUtils.loginDialog(context);
                                        }else{
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // An unparsable body, like the HTTP failure below, posts
                                    // RESPONSE_FIAL so the listener's fial runs.
                                    CommonUtils.stopDialog();
                                    mHandler.sendEmptyMessage(RESPONSE_FIAL);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            CommonUtils.stopDialog();
                            mHandler.sendEmptyMessage(RESPONSE_FIAL);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void removeCollPersion(final String followCode){
        // Unfollowing the user's own usercode returns at once with no request, dialog or callback;
        // followCode must not be null, since equals is called on it.
        if (followCode.equals(sp.getString("usercode", ""))){
            return;
        }
        if (CommonUtils.isNetworkAvailable(context)==0){
            CommonUtils.showToast(context,"无网络", 0);
            return;
        }
        CommonUtils.startDialog(context,"请稍后.");
        new Thread(){
            @Override
            public void run() {
                JSONObject jsonParams=new JSONObject();
                StringEntity stringEntiry=null;
                try {
                    // The body has the same shape as in addCollPersion but is sent to the
                    // userreladelfollow endpoint.
                    jsonParams.put("token", sp.getString("token", ""));
                    jsonParams.put("followCode", followCode);
                    stringEntiry=new StringEntity(jsonParams.toString(),"UTF-8");
                    RequestParams params=new RequestParams();
                    params.setBodyEntity(stringEntiry);
                    CommonUtils.loadData(context, HttpRequest.HttpMethod.POST, ServerUrlUtils.userreladelfollow, params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> info) {
                            String result = info.result;
                            if (!TextUtils.isEmpty(result)){
                                JSONObject resultJb= ResponseParser.responseParse2JSONObject(result);
                                if (resultJb!=null){
                                    try {
                                        if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_SUCCESS){
                                            // Success here posts REMOVE_RESPONSE_SUCCESS, so the
                                            // listener gets cancleCollectSuccess rather than
                                            // collectSuccess.
                                            mHandler.sendEmptyMessage(REMOVE_RESPONSE_SUCCESS);
                                        }else if (resultJb.getInt("errorNo")==ServerUrlUtils.ERRNO_TOKEN_LOSEEFFICACY){
                                            CommonUtils.stopDialog();
                                            CommonUtils.logOut(context);
                                            CommonUtils.loginDialog(context);
                                        }else{
                                            CommonUtils.stopDialog();
                                            CommonUtils.showToast(context, resultJb.getString("errorMsg"), 1);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    CommonUtils.stopDialog();
                                    mHandler.sendEmptyMessage(RESPONSE_FIAL);
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            CommonUtils.stopDialog();
                            mHandler.sendEmptyMessage(RESPONSE_FIAL);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Each case closes the dialog before notifying the listener, so the dialog is shut even when
     * no listener is set; unknown codes are ignored.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
           switch (msg.what){
               case ADD_RESPONSE_SUCCESS:
                   CommonUtils.stopDialog();
                   if (mCollectPersionInteface!=null){
                       mCollectPersionInteface.collectSuccess();
                   }
                   break;
               case REMOVE_RESPONSE_SUCCESS:
                   CommonUtils.stopDialog();
                   if (mCollectPersionInteface!=null){
                       mCollectPersionInteface.cancleCollectSuccess();
                   }
                   break;
               case RESPONSE_FIAL:
                   CommonUtils.stopDialog();
                   if (mCollectPersionInteface!=null){
                       mCollectPersionInteface.fial();
                   }
                   break;
           }
        }
    };
}
