/*
 * Shows the user's bargaining records in two tabs, "createdby" (sent) and "received", each with
 * its own pull-to-refresh list, page counters and cached list. Tab taps, pull-down and load-more
 * all set the per-tab flags and counters and then call loadServerData, which posts the token,
 * direction and page to the server from a worker thread. A parsed reply is merged into that tab's
 * cached list, and mHandler then shows or updates the list. loadFailed clears the flags and steps
 * back the page counter when a request fails or returns nothing. Tapping a row opens
 * BargainMsgListActivity for that record.
 */
package com.normevan.www.android.phone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normevan.www.android.phone.adapter.MyBargainAdapter;
import com.normevan.www.android.phone.custom.AlphaInAnimationAdapter;
import com.normevan.www.android.phone.custom.AnimationAdapter;
import com.normevan.www.android.phone.custom.OnRefreshListener;
import com.normevan.www.android.phone.custom.RefreshListView;
import com.normevan.www.android.phone.domain.BargainBean;
import com.normevan.www.android.phone.utils.CommonUtils;
import com.normevan.www.android.phone.utils.ResponseParser;
import com.normevan.www.android.phone.utils.ServerUrlUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的议价
 *
 */
public class MyBargainListActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener{
    
    /**
     * Message codes sent from the request callback to mHandler; in both cases msg.obj carries the
     * direction string of the request that produced the message.
     */
    private static final int RESPONSE_SUCCESS = 200;
    private static final int NULL_DATA = 404;
    //顶部标题Layout
    private RelativeLayout rl_mybargainlist_send;
    /**
     * The tab labels only change color in onClick; the layouts around them receive the taps.
     */
    private TextView tv_mybargainlist_send;
    private RelativeLayout rl_mybargainlist_receive;
    private TextView tv_mybargainlist_receive;
    //底部刷新ListView
    private RefreshListView rlv_mybargainlist_send;
    private RefreshListView rlv_mybargainlist_receive;
    /**
     * One adapter per tab, made in mHandler on the first successful response and made again after
     * each refresh.
     */
    private MyBargainAdapter mySendBargainAdapter;
    private MyBargainAdapter myReceiveBargainAdapter;
    //加载无内容时加载名称
    private TextView tv_mybargain_nulldata;
    //配置文件
    private SharedPreferences sp;
    //当前卖家或买家标识
    private String direction = "createdby";
    /**
     * Per-tab paging: the pages field holds the page to request and is overwritten with the
     * server's "pages" value on success, and totalPages comes from the server; while totalPages is
     * still 0, onLoadingMore treats the tab as having no more pages.
     */
    private int sendPages = 1;
    private int sendTotalPages = 0;
    private int receivePages = 1;
    private int receiveTotalPages = 0;
    //发出的是否为下拉刷新
    private boolean sendIsFresh = false;
    //发出的是否为加载更多
    private boolean sendIsLoadMore = false;
    //收到的是否为下拉刷新
    private boolean receiveIsFresh = false;
    //收到的是否为加载更多
    private boolean receiveIsLoadMore = false;
    //缓存list
    private List<BargainBean> sendBargainList = new ArrayList<BargainBean>();
    /**
     * These start as empty lists, so the size checks in onClick and in the item listeners work
     * before any load; a refresh later replaces the list object rather than clearing it.
     */
    private List<BargainBean> receiveBargainList = new ArrayList<BargainBean>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found and sp loaded before loadServerData, because the request reads the
        // token from sp and the failure path touches the list views.
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_mybargainlist);
        
        initTitle();
        init();
        // The first load uses the default "createdby" tab and shows the wait dialog.
        loadServerData(true);
    }

    private void initTitle() {
        // The title bar's left image becomes a back button; its tap reaches onClick, which
        // finishes the activity with a slide transition.
        ImageView iv_title_left = (ImageView) this.findViewById(R.id.iv_title_left);
        TextView tv_title_text = (TextView) this.findViewById(R.id.tv_title_text);
        tv_title_text.setText("我的议价");
        iv_title_left.setImageResource(R.drawable.back_img);
        iv_title_left.setOnClickListener(this);
    }

    private void init() {
        // The "config" preferences supply the login token that is sent with every request.
        sp = CommonUtils.getSP(this, "config");
        
        //加载无内容时加载名称
        tv_mybargain_nulldata = (TextView) this.findViewById(R.id.tv_mybargain_nulldata);
        //顶部标题Layout
        rl_mybargainlist_send = (RelativeLayout) this.findViewById(R.id.rl_mybargainlist_send);
        // Both tab layouts share this activity's onClick, which switches on the view id.
        rl_mybargainlist_send.setOnClickListener(this);
        tv_mybargainlist_send = (TextView) this.findViewById(R.id.tv_mybargainlist_send);
        rl_mybargainlist_receive = (RelativeLayout) this.findViewById(R.id.rl_mybargainlist_receive);
        rl_mybargainlist_receive.setOnClickListener(this);
        tv_mybargainlist_receive = (TextView) this.findViewById(R.id.tv_mybargainlist_receive);
        
        //底部刷新ListView
        rlv_mybargainlist_send = (RefreshListView) this.findViewById(R.id.rlv_mybargainlist_send);
        rlv_mybargainlist_receive = (RefreshListView) this.findViewById(R.id.rlv_mybargainlist_receive);
    }
    
    /**
     * Wraps the real adapter in a fade-in animation adapter and gives it the list view, so rows
     * animate as they appear; the list only ever sees the wrapper.
     */
    private void setAlphaAdapter(ListView lv, BaseAdapter adapter) {
        AnimationAdapter animAdapter = new AlphaInAnimationAdapter(adapter);
        animAdapter.setAbsListView(lv);
        lv.setAdapter(animAdapter);
    }
    
    //是否需要等待
    private void loadServerData(final boolean wait) {
        // With no network the dialog is closed even when wait is false, and the load ends.
        if (CommonUtils.isNetworkAvailable(this) == 0) {
            CommonUtils.showToast(MyBargainListActivity.this, "无网络", 0);
            CommonUtils.stopDialog();
            loadFailed(direction);
        } else {
            // Callers that pass false, pull-down and load-more, rely on the list's own header or
            // footer instead of the dialog.
            if (wait) {
                CommonUtils.startDialog(this, "请稍后.");
            }
            // The request is built off the main thread, but all view changes go through mHandler
            // so they run on the thread that created it. The tab is the one current when the
            // request is made.
            final String reqDirection = direction;
            new Thread(){
                @Override
                public void run() {
                    // Example body for the second page of received bargains: token from
                    // preferences (empty if none is stored), direction "received", page 2; the
                    // page field is added only for the two known direction values.
                    JSONObject jsonParams = new JSONObject();
                    try {
                        jsonParams.put("token", sp.getString("token", ""));
                        jsonParams.put("direction", reqDirection);
                        if ("createdby".equals(reqDirection)) {
                            jsonParams.put("page", sendPages);
                        } else if ("received".equals(reqDirection)) {
                            jsonParams.put("page", receivePages);
                        }
                        // The JSON text is sent as a UTF-8 string entity and is the whole POST
                        // body.
                        StringEntity stringEntiry = new StringEntity(jsonParams.toString(), "UTF-8");
                        //请求参数集合
                        RequestParams params = new RequestParams();
                        //JSONObject参数实体
                        params.setBodyEntity(stringEntiry);
                        // The request goes to ServerUrlUtils.usersbargaining; the reply is handled
                        // in the callback below, which posts its result to mHandler.
                        CommonUtils.loadData(MyBargainListActivity.this, HttpRequest.HttpMethod.POST, ServerUrlUtils.usersbargaining, params, new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> info) {
                                // If the body is empty or does not parse to a JSON object, no
                                // message is sent and nothing else runs, so the dialog and any
                                // header or footer stay as they are.
                                if (!TextUtils.isEmpty(info.result)) {
                                    JSONObject resultJb = ResponseParser.responseParse2JSONObject(info.result);
                                    if (resultJb != null) {
                                        try {
                                            // Only errorNo equal to ERRNO_SUCCESS reaches the list
                                            // handling; any other code closes the dialog, ends the
                                            // load and shows the server's errorMsg.
                                            if (resultJb.getInt("errorNo") == ServerUrlUtils.ERRNO_SUCCESS) {
                                                // A total of 0 sends NULL_DATA, which shows the
                                                // empty hint instead of touching any list.
                                                if (resultJb.getInt("total")== 0) {
                                                    mHandler.obtainMessage(NULL_DATA, reqDirection).sendToTarget();
                                                } else {
                                                    // The result is stored under the tab the request was
                                                    // sent for, even if the user has switched tabs since.
                                                    if ("createdby".equals(reqDirection)) {
                                                        // The server's page and page-count values replace
                                                        // the local counters, so a load-more that was
                                                        // advanced locally is set to whatever the server
                                                        // reports.
                                                        sendPages = resultJb.getInt("pages");
                                                        sendTotalPages = resultJb.getInt("totalPages");
                                                    } else if ("received".equals(reqDirection)) {
                                                        receivePages = resultJb.getInt("pages");
                                                        receiveTotalPages = resultJb.getInt("totalPages");
                                                    }
                                                    // The parse happens here, on the callback's side;
                                                    // mHandler only reads the already updated list
                                                    // fields.
                                                    List<BargainBean> result = ResponseParser.responseParse2BargainList(MyBargainListActivity.this, resultJb);
                                                    if ("createdby".equals(reqDirection)) {
                                                        // A refresh replaces the cached list with the new
                                                        // page, and a plain load or load-more appends to it.
                                                        // Example: 10 rows from page 1 plus 5 from page 2
                                                        // give 15 rows.
                                                        if (sendBargainList == null || sendIsFresh) {
                                                            sendBargainList = result;
                                                        } else {
                                                            sendBargainList.addAll(result);
                                                        }
                                                    } else if ("received".equals(reqDirection)) {
                                                        if (receiveBargainList == null || receiveIsFresh) {
                                                            receiveBargainList = result;
                                                        } else {
                                                            receiveBargainList.addAll(result);
                                                        }
                                                    }
                                                    // The success message goes out only after the list
                                                    // field has been updated, so the handler finds the
                                                    // merged data.
                                                    mHandler.obtainMessage(RESPONSE_SUCCESS, reqDirection).sendToTarget();
                                                }
                                            } else {
                                                CommonUtils.stopDialog();
                                                loadFailed(reqDirection);
                                                // The reported message is shown as a longer toast.
                                                CommonUtils.showToast(MyBargainListActivity.this, resultJb.getString("errorMsg"), 1);
                                            }
                                        } catch (JSONException e) {
                                            // A missing or mistyped field such as errorNo, total
                                            // or pages ends here: the stack trace is printed and
                                            // no message is sent.
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // A network failure closes the dialog, ends the load for the
                                // requesting tab (stepping back a load-more page) and shows a
                                // longer toast.
                                CommonUtils.stopDialog();
                                loadFailed(reqDirection);
                                CommonUtils.showToast(MyBargainListActivity.this, "网络无响应，请稍后再试.", 1);
                            }
                        });
                    } catch (Exception e) {
                        // Errors while building the request, such as the JSON puts or the entity,
                        // are printed, and no request is sent.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }
    
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the Handler's thread; RESPONSE_SUCCESS shows data and NULL_DATA shows the
            // empty hint.
            switch (msg.what) {
                case RESPONSE_SUCCESS:
                    //关闭dialog
                    CommonUtils.stopDialog();
                    //隐藏内容为空时的提示信息
                    tv_mybargain_nulldata.setVisibility(View.GONE);
                    // msg.obj is the tab the request was sent for; its list is shown only while
                    // that tab is still the current one.
                    if ("createdby".equals(msg.obj)) {
                        // The list is swapped in only when its tab is still the current one; a
                        // reply for a tab the user has left updates that tab's adapter without
                        // showing it.
                        if ("createdby".equals(direction)) {
                            rlv_mybargainlist_receive.setVisibility(View.GONE);
                            rlv_mybargainlist_send.setVisibility(View.VISIBLE);
                        }
                        // After a refresh, sendBargainList points to a new list object, so a new
                        // adapter is built over it and the listeners are set on the list view
                        // again; after a load-more the same list was appended to, so a notify is
                        // enough.
                        if ((mySendBargainAdapter == null) || (sendIsFresh)) {
                            mySendBargainAdapter = new MyBargainAdapter(MyBargainListActivity.this, sendBargainList);
                            setAlphaAdapter(rlv_mybargainlist_send, mySendBargainAdapter);
                            rlv_mybargainlist_send.setOnRefreshListener(MyBargainListActivity.this);
                            rlv_mybargainlist_send.setOnItemClickListener(new SendOnItemClickListener());
                        } else {
                            mySendBargainAdapter.notifyDataSetChanged();
                        }
                        // The refresh and load-more flags are cleared here after a successful
                        // response, and by loadFailed otherwise.
                        if (sendIsFresh) {
                            rlv_mybargainlist_send.hideHeaderView();
                            sendIsFresh = false;
                        }
                        if (sendIsLoadMore) {
                            rlv_mybargainlist_send.hideFooterView();
                            sendIsLoadMore = false;
                        }
                    } else if ("received".equals(msg.obj)) {
                        // Same steps as the send branch, applied to the received list, adapter and
                        // flags.
                        if ("received".equals(direction)) {
                            rlv_mybargainlist_send.setVisibility(View.GONE);
                            rlv_mybargainlist_receive.setVisibility(View.VISIBLE);
                        }
                        if ((myReceiveBargainAdapter == null) || (receiveIsFresh)) {
                            myReceiveBargainAdapter = new MyBargainAdapter(MyBargainListActivity.this, receiveBargainList);
                            setAlphaAdapter(rlv_mybargainlist_receive, myReceiveBargainAdapter);
                            rlv_mybargainlist_receive.setOnRefreshListener(MyBargainListActivity.this);
                            rlv_mybargainlist_receive.setOnItemClickListener(new ReceiveOnItemClickListener());
                        } else {
                            myReceiveBargainAdapter.notifyDataSetChanged();
                        }
                        if (receiveIsFresh) {
                            rlv_mybargainlist_receive.hideHeaderView();
                            receiveIsFresh = false;
                        }
                        if (receiveIsLoadMore) {
                            rlv_mybargainlist_receive.hideFooterView();
                            receiveIsLoadMore = false;
                        }
                    }
                    break;
                // An empty result shows the hint text and ends the load of its tab.
                case NULL_DATA:
                    // The tab named in msg.obj gets its header or footer hidden and, for a
                    // load-more, its page counter stepped back.
                    CommonUtils.stopDialog();
                    loadFailed((String) msg.obj);
                    tv_mybargain_nulldata.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };
    
    @Override
    public void onClick(View v) {
        // Handles the back arrow and the two tab headers, which all use this activity as their
        // click listener.
        switch (v.getId()) {
            case R.id.iv_title_left:
                this.finish();
                this.overridePendingTransition(R.anim.tran_right_in, R.anim.tran_right_out);
                break;
            
            case R.id.rl_mybargainlist_send:
                // Tapping the tab that is already current does nothing, so no extra load is
                // started.
                if ("createdby".equals(direction)) {
                    break;
                }
                direction = "createdby";
                // The current tab's label takes the highlight color and the other label takes the
                // plain color, then only the current tab's list is made visible.
                tv_mybargainlist_receive.setTextColor(0xffa4a4a4);
                tv_mybargainlist_send.setTextColor(0xfffda0a1);
                rlv_mybargainlist_receive.setVisibility(View.GONE);
                rlv_mybargainlist_send.setVisibility(View.VISIBLE);
                // A tab with no cached rows shows the empty hint and loads with the dialog; a
                // successful reply hides the hint again. A tab with rows just shows them without
                // reloading.
                if (sendBargainList.size() == 0) {
                    tv_mybargain_nulldata.setVisibility(View.VISIBLE);
                    loadServerData(true);
                } else {
                    tv_mybargain_nulldata.setVisibility(View.GONE);
                }
                break;
                
            case R.id.rl_mybargainlist_receive:
                if ("received".equals(direction)) {
                    break;
                }
                direction = "received";
                tv_mybargainlist_receive.setTextColor(0xfffda0a1);
                tv_mybargainlist_send.setTextColor(0xffa4a4a4);
                rlv_mybargainlist_send.setVisibility(View.GONE);
                rlv_mybargainlist_receive.setVisibility(View.VISIBLE);
                if (receiveBargainList.size() == 0) {
                    tv_mybargain_nulldata.setVisibility(View.VISIBLE);
                    loadServerData(true);
                } else {
                    tv_mybargain_nulldata.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    //加载失败或无数据：收起该标签的头部、脚部，加载更多失败时页码退回
    private void loadFailed(String reqDirection) {
        if ("createdby".equals(reqDirection)) {
            if (sendIsFresh) {
                rlv_mybargainlist_send.hideHeaderView();
                sendIsFresh = false;
            }
            if (sendIsLoadMore) {
                rlv_mybargainlist_send.hideFooterView();
                sendIsLoadMore = false;
                // Example: a load-more that raised sendPages from 2 to 3 and then failed sets it
                // back to 2, so the next load-more asks for page 3 again.
                sendPages--;
            }
        } else if ("received".equals(reqDirection)) {
            if (receiveIsFresh) {
                rlv_mybargainlist_receive.hideHeaderView();
                receiveIsFresh = false;
            }
            if (receiveIsLoadMore) {
                rlv_mybargainlist_receive.hideFooterView();
                receiveIsLoadMore = false;
                receivePages--;
            }
        }
    }

    @Override
    public void onDownPullRefresh() {
        // Only one branch runs, since direction holds one of the two values; the page is reset to
        // 1 and the fresh flag makes the success path replace the list and rebuild the adapter.
        if ("createdby".equals(direction)) {
            sendPages = 1;
            sendIsFresh = true;
            loadServerData(false);
        }
        if ("received".equals(direction)) {
            receivePages = 1;
            receiveIsFresh = true;
            loadServerData(false);
        }
    }

    @Override
    public void onLoadingMore() {
        if ("createdby".equals(direction)) {
            // Example: with sendPages 2 and sendTotalPages 3, the counter goes to 3 and page 3 is
            // requested; with sendPages 3 and sendTotalPages 3, the toast is shown and the footer
            // is hidden with no request.
            if (sendPages >= sendTotalPages) {
                CommonUtils.showToast(this, "已没有更多数据", 1);
                rlv_mybargainlist_send.hideFooterView();
            } else {
                // The counter is advanced before the request and stepped back if it fails; the
                // next successful response overwrites it with the server's pages value.
                sendPages++;
                sendIsLoadMore = true;
                loadServerData(false);
            }
        }
        // Same paging rule for the received tab, using its own counters and flag.
        if ("received".equals(direction)) {
            if (receivePages >= receiveTotalPages) {
                CommonUtils.showToast(this, "已没有更多数据", 1);
                rlv_mybargainlist_receive.hideFooterView();
            } else {
                receivePages++;
                receiveIsLoadMore = true;
                loadServerData(false);
            }
        }
    }
    
    /**
     * Item positions count the refresh header as row 0, so list index is position-1; a tap on the
     * header itself opens nothing.
     */
    private class SendOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Example: a tap at position 3 opens sendBargainList.get(2); the size check also stops
            // a tap from reaching an empty list.
            if (sendBargainList.size() > 0 && position > 0) {
                Intent intent = new Intent(MyBargainListActivity.this, BargainMsgListActivity.class);
                intent.putExtra("id", sendBargainList.get(position-1).getId());
                // Passes the current direction; this listener is only on the send list, which is
                // visible only when direction is "createdby".
                intent.putExtra("direction", direction);
                intent.putExtra("productCode", sendBargainList.get(position-1).getProductCode());
                // The record's id, product code and composite status go to BargainMsgListActivity
                // as extras, and the screen slides in from the left.
                intent.putExtra("curr_status", sendBargainList.get(position-1).getComposite_status());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
            }
        }
    }
    
    /**
     * Same header offset as the send list: list index is position-1, and position 0 is the header
     * row, which opens nothing.
     */
    private class ReceiveOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            // Example: position 1 maps to receiveBargainList.get(0), the first record.
            if (receiveBargainList.size() > 0 && position > 0) {
                Intent intent = new Intent(MyBargainListActivity.this, BargainMsgListActivity.class);
                intent.putExtra("id", receiveBargainList.get(position-1).getId());
                // Passes the current direction, which is "received" while this list is the visible
                // one.
                intent.putExtra("direction", direction);
                intent.putExtra("productCode", receiveBargainList.get(position-1).getProductCode());
                intent.putExtra("curr_status", receiveBargainList.get(position-1).getComposite_status());
                startActivity(intent);
                overridePendingTransition(R.anim.tran_left_in, R.anim.tran_left_out);
            }
        }
    }
}
