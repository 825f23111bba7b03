/*
 * Holds the app's server settings as class-wide static fields: a host name, an HTTP base address
 * and a websocket address built from it, a long list of endpoint strings each formed by appending
 * a fixed path to BASE_URL, and small integer codes for result checks and list filters. Every
 * value is computed once, in declaration order, when the class is first initialized. All fields
 * are public and non-final, so any caller can read or overwrite them. There are no methods;
 * callers read the fields directly.
 */
package com.normevan.www.android.phone.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every member is static,
 * so an instance would carry no state of its own.
 */
public class ServerUrlUtils {
    /**
     * These codes are not final, so they are not compile-time constants and cannot serve as switch
     * case labels, and any code may reassign them while the app runs.
     */
    public static int ERRNO_SUCCESS = 0;
    public static int ERRNO_TOKEN_LOSEEFFICACY = 1006;


    /**
     * Every URL below is built from this host part. It must stay declared above BASE_URL and
     * wsUrl, because reading a static field by its simple name before its declaration is an
     * illegal forward reference and will not compile.
     */
    public static String BEFORE_URL = "artgallery.example";//域名
    public static String BASE_URL = "http://www." + BEFORE_URL;//正式接口地址
    public static String wsUrl = "ws://www."+BEFORE_URL+":7389";//正式ws地址

    /**
     * The four schedule filter codes run from 0 to 3 in steps of one. ScheduleAll equals the value
     * Java gives an unset int field, so an unset filter field and ScheduleAll cannot be told
     * apart.
     */
    public static int ScheduleAll = 0;//查看全部专场
    public static int ScheduleBegin = 1;//查看进行中的专场
    public static int ScheduleBrowse = 2;//查看预展专场
    public static int ScheduleOver = 3;//查看往期专场

    /**
     * These use the same 0 to 3 values as the Schedule codes above, so a bare number cannot show
     * which of the two sets it came from.
     */
    public static int OnLineGoodsAll = 0;//查看全部场次
    public static int OnLineGoodsBegin = 1;//查看进行中的场次
    public static int OnLineGoodsBrowse = 2;//查看预展场次
    public static int OnLineGoodsOver = 3;//查看往期场次
    /**
     * This is not derived from BASE_URL. Since it is public and non-final, its content at any
     * moment is whatever code last assigned it.
     */
    public static String otherAvatar = "";

    public static String notifyUrl = BASE_URL + "/api/pay/appalinotify";//支付宝app通知
    public static String wxPayNotify = BASE_URL + "/api/pay/wxPayNotify";    //微信app通知
    public static String check12 = BASE_URL + "/api/product/isdeposit";//验证是否已预约

    //校验
    public static String checkorder = BASE_URL + "/api/check/order";//验证订单支付
    //拍品/竞拍
    public static String realtime = BASE_URL + "/api/realtime";//实时拍品建立长连接接口
    /**
     * The realtime endpoints share only the host with wsUrl: they use BASE_URL's HTTP scheme with
     * no explicit port, while wsUrl names port 7389.
     */
    public static String realtimeinfo = BASE_URL + "/api/realtimeinfo";//实时拍品详情

    public static String realtimeing = BASE_URL + "/api/realtimeing";//实时拍品出价历史
    public static String productrecord = BASE_URL + "/api/productrecord";//线上拍品出价历史
    /**
     * realauction and openreal live under "/api/wsproduct/", as do open, auction and openlot
     * further down, yet all are plain HTTP addresses built from BASE_URL.
     */
    public static String realauction = BASE_URL + "/api/wsproduct/realauction";//实时拍品拍下
    public static String openreal = BASE_URL + "/api/wsproduct/openreal";//拍品公布

    //首页模块
    public static String indexindex = BASE_URL + "/api/index/index";//获取首页信息
    //拍品模块
    public static String productList = BASE_URL + "/api/product/list";//拍品列表
    /**
     * The old-version list and detail endpoints use "/api/pai/", while the current ones use
     * "/api/product/". Each pair is two separate fields, so switching versions means choosing the
     * other field, not editing a path.
     */
    public static String productOldList = BASE_URL + "/api/pai/list";//旧版线上拍品列表
    public static String productInfo = BASE_URL + "/api/product/info";//拍品详情
    public static String productOldInfo = BASE_URL + "/api/pai/info";//旧版线上拍品详情
    public static String usersaddbargaining = BASE_URL + "/api/users/addbargaining";//讲价
    public static String usersbargaining = BASE_URL + "/api/users/bargaining";//讲价列表
    public static String usersbargaininginfo = BASE_URL + "/api/users/bargaininginfo";//讲价详情
    public static String userstreated = BASE_URL + "/api/users/treated";//已拍列表

    //直卖模块
    public static String directList = BASE_URL + "/api/direct/list";//直卖列表
    public static String buylist = BASE_URL + "/api/buy/list";//收购列表
    public static String activitylist = BASE_URL + "/api/activity/list";//活动列表
    public static String usersappraisal = BASE_URL + "/api/users/appraisal";//鉴定列表
    public static String usersaddappraisal = BASE_URL + "/api/users/addappraisal";//免费鉴定
    public static String activitysave = BASE_URL + "/api/activity/save";//活动报名
    public static String activityinfo = BASE_URL + "/api/activity/info";//活动详情
    public static String buyinfo = BASE_URL + "/api/buy/info";//收购详情
    public static String buysend = BASE_URL + "/api/buy/send";//收购寄售
    public static String buyadd = BASE_URL + "/api/buy/add";//收购报名
    public static String directinfo = BASE_URL + "/api/direct/info";//直卖专区详情
    /**
     * deposit points at "/api/product/deposit". depositinfo, depositadd and the later
     * depositparams sit under "/api/deposit", and depositparams is exactly that prefix with
     * nothing appended.
     */
    public static String deposit = BASE_URL + "/api/product/deposit";//预约
    public static String depositinfo = BASE_URL + "/api/deposit/info";//查看预约列表
    public static String depositadd = BASE_URL + "/api/deposit/add";//预约检测
    public static String proxy = BASE_URL + "/api/product/proxy";//委拍

    //登录模块
    public static String depositparams = BASE_URL + "/api/deposit";
    public static String login = BASE_URL + "/api/users/login";//登录
    public static String checkname = BASE_URL + "/api/check/name";//验证用户
    public static String verify = BASE_URL + "/api/check/verify";//验证手机
    public static String checkcode = BASE_URL + "/api/check/code";//验证短信验证码
    public static String changephone = BASE_URL + "/api/changephone";//改变手机
    public static String resetpwd = BASE_URL + "/api/resetpwd";//重置密码
    public static String forgetpwd = BASE_URL + "/api/users/forgetPwd";//忘记密码
    /**
     * Unlike the other endpoints, this one already carries a query string ("?type=1"), so any
     * further parameters appended to it must start with "&", not "?".
     */
    public static String code = BASE_URL + "/web/login/code?type=1";//图片验证码
    public static String registration = BASE_URL + "/api/users/register";//注册
    public static String usersidentificationinfo = BASE_URL + "/api/users/identificationinfo";//鉴定信息

    //竞价
    public static String bidLadder = BASE_URL + "/api/bid";//竞价阶梯
    //场次
    public static String schedulelist = BASE_URL + "/api/schedule/list";//场次列表
    public static String scheduleInfo = BASE_URL + "/api/schedule/info";//场次详情

    //订单
    public static String orderlist = BASE_URL + "/api/order/list";//订单列表
    public static String orderrefund = BASE_URL + "/api/order/refund";//订单退货
    public static String orderapply = BASE_URL + "/api/order/apply";//退货申请
    public static String orderexpress = BASE_URL + "/api/order/express";//退货物流
    public static String orderrefundinfo = BASE_URL + "/api/order/refundinfo";//退款详情
    /**
     * order and orderinfo share a description but point at different paths, "/api/order/index" and
     * "/api/orderinfo", marked new and old; neither is an alias of the other.
     */
    public static String order = BASE_URL + "/api/order/index";// 订单详情
    public static String orderinfo = BASE_URL + "/api/orderinfo";// 订单详情 旧版
    public static String orderconfirm = BASE_URL + "/api/orderconfirm";// 订单旧版
    public static String orderpay = BASE_URL + "/api/orderpay";// 订单生成数据
    //收货地址
    public static String address = BASE_URL + "/api/address/index";//收货地址列表
    public static String addressedit = BASE_URL + "/api/address/edit";//收货地址编辑
    public static String addressadd = BASE_URL + "/api/address/add";//收货地址添加
    public static String addressdel = BASE_URL + "/api/address/delete";//收货地址删除
    public static String addressdefault = BASE_URL + "/api/address/default";//收默认货地址
    //物流列表选项
    public static String invoice = BASE_URL + "/api/invoice";//发票
    public static String express = BASE_URL + "/api/express";//物流列表
    /**
     * index points at "/api/indexnew", while indexindex earlier points at "/api/index/index";
     * despite the similar names, these are separate paths.
     */
    public static String index = BASE_URL + "/api/indexnew";//首页
    public static String banners = BASE_URL + "/api/banners";//首页轮播图
    public static String checkversion = BASE_URL + "/api/android";//版本更新

    //积分兑换
    public static String integrallist = BASE_URL + "/api/integrallist";//积分流水列表
    public static String integralexchange = BASE_URL + "/api/integralexchange";//积分兑换
    public static String exchange = BASE_URL + "/api/exchange";//积分兑换检测
    //消息
    public static String message = BASE_URL + "/api/message";//消息列表

    //资料，收藏，提醒模块
    public static String getuserinfo = BASE_URL + "/api/users/info";//获取用户信息
    public static String bgindex = BASE_URL + "/api/bg/index";//获取上传的背景图，头像
    public static String chuserinfo = BASE_URL + "/api/users/edit";//修改用户信息
    public static String addcollect = BASE_URL + "/api/users/addcollections";//添加收藏
    public static String removecollect = BASE_URL + "/api/users/delcollections";//移除收藏
    public static String collectionslist = BASE_URL + "/api/users/collections";//收藏模块
    public static String reminderlist = BASE_URL + "/api/reminderlist";//提醒列表
    public static String baillist = BASE_URL + "/api/baillist";//保证金列表
    public static String baildel = BASE_URL + "/api/baildel";//保证金删除
    public static String messagelist = BASE_URL + "/api/messagelist";
    public static String messageread = BASE_URL + "/api/messageread";

    public static String open = BASE_URL + "/api/wsproduct/open";//线上公拍
    public static String auction = BASE_URL + "/api/wsproduct/auction";//线上拍下
    public static String setreminder = BASE_URL + "/api/setreminder";//设置提醒
    public static String cancelreminder = BASE_URL + "/api/cancelreminder";//取消提醒
    public static String remit = BASE_URL + "/api/remit";//线下付款
    public static String suggest = BASE_URL + "/api/suggest";//发表建议
    public static String bindemail = BASE_URL + "/api/bindemail";//绑定邮箱
    public static String devicetoken = BASE_URL + "/api/devicetoken";//设备token


    //优惠券
    public static String couponlist = BASE_URL + "/api/users/coupon";//优惠券列表

    //个人中心业务模块
    public static String appConsume = BASE_URL + "/api/pay/appConsume";//余额支付
    /**
     * freebail shares the "/api/product/" prefix with deposit and proxy above and, like them, is
     * fixed when the class initializes.
     */
    public static String freebail=BASE_URL + "/api/product/freebail";

    //积分商城模块
    public static String goodslist = BASE_URL + "/api/goodslist";//推荐商品列表
    public static String goodsinfo = BASE_URL + "/api/goodsinfo";//商品详情
    public static String indianarecords = BASE_URL + "/api/indianarecords";//夺宝列表
    public static String indianainfo = BASE_URL + "/api/indianainfo";//夺宝详情
    public static String indiananumber = BASE_URL + "/api/indiananumber";//夺宝号码
    public static String goodsindiana = BASE_URL + "/api/goodsindiana";//立即夺宝
    public static String goodsaddcar = BASE_URL + "/api/goodsaddcar";//添加购物车
    public static String goodscar = BASE_URL + "/api/goodscar";//购物车
    public static String goodsdel = BASE_URL + "/api/goodsdel";//删除商品
    public static String goodsnum = BASE_URL + "/api/goodsnum";//商品数量修改
    public static String shopping = BASE_URL + "/api/shopping";//商品支付
    /**
     * openlot sits in the points-mall group, but its path is under "/api/wsproduct/" rather than
     * the single-segment "/api/goods..." style paths around it.
     */
    public static String openlot = BASE_URL + "/api/wsproduct/openlot";//夺宝开奖
    public static String goodorders = BASE_URL + "/api/goodsorders";//积分商城订单列表

    //会员模块
    public static String level = BASE_URL + "/api/level";//会员折扣
    public static String privilegeinfo = BASE_URL + "/api/privilegeinfo";//免费鉴定次数

    //钱包模块
    public static String wallet = BASE_URL + "/api/wallet";//钱包列表
    /**
     * recharge and cost point under "/api/llwallet/", while oldrecharge and oldcost keep the same
     * final segments under "/api/wallet/". Both fields of each pair carry the same description, so
     * only the path tells them apart.
     */
    public static String recharge = BASE_URL + "/api/llwallet/recharge";//充值列表
    public static String oldrecharge = BASE_URL + "/api/wallet/recharge";//充值列表
    public static String cost = BASE_URL + "/api/llwallet/cost";//消费列表
    public static String oldcost = BASE_URL + "/api/wallet/cost";//消费列表
    /**
     * This goes to "/api/wallet/addRecharge". llwalletaddRecharge further down goes to
     * "/api/llwallet/addRecharge", which is a separate endpoint.
     */
    public static String addRecharge = BASE_URL + "/api/wallet/addRecharge";//用户余额充值
    public static String walletpay = BASE_URL + "/api/wallet/pay";//钱包支付
    public static String otheruser = BASE_URL + "/api/otheruser";//他人用户信息

    //订单模块
    public static String addmergeorder = BASE_URL + "/api/addmergeorder";//合并订单

    public static String diamond = BASE_URL + "/api/diamond";//钻石专区列表
    public static String refundinfo = BASE_URL + "/api/diamond/refundinfo";//钻石查看退款详情
    public static String diamondapply = BASE_URL + "/api/diamond/apply";//钻石申请退款

    //分类
    public static String categorylist = BASE_URL + "/api/categorylist";//首页分类
    public static String core = BASE_URL + "/api/core";//入驻专员

    //拍图
    public static String productcurd = BASE_URL + "/api/product/curd";//拍图技术
    //评论
    public static String comments = BASE_URL + "/api/comments";//评论列表
    public static String commentsadd = BASE_URL + "/api/comments/add";//评论添加
    public static String commentsdelete = BASE_URL + "/api/comments/delete";//评论删除
    public static String zambia = BASE_URL + "/api/users/good";//点赞
    public static String cancleZambia = BASE_URL + "/api/users/cancelgood";//取消点赞

    //社区
    public static String userspublish = BASE_URL + "/api/users/publish";//发布作品表
    public static String userssell = BASE_URL + "/api/users/sell";//发布出售表
    public static String sellindex = BASE_URL + "/api/sell/index";//卖品列表
    public static String userrelagetfollow = BASE_URL + "/api/userrela/getfollow";//获取关注列表
    public static String userrelafollow = BASE_URL + "/api/userrela/follow";//添加关注
    public static String userreladelfollow = BASE_URL + "/api/userrela/delfollow";//删除关注
    /**
     * This holds the same path as dynamifollowdynamics below: both start as BASE_URL +
     * "/api/dynamic/followdynamics". They are separate variables, so reassigning one leaves the
     * other unchanged.
     */
    public static String dynamicfollowdynamics = BASE_URL + "/api/dynamic/followdynamics";//动态列表
    public static String dynamisave = BASE_URL + "/api/dynamic/save";//动态添加


    /**
     * "/api/addresslist/index" is distinct from address, which points at "/api/address/index" for
     * shipping addresses.
     */
    public static String addresslistindex = BASE_URL + "/api/addresslist/index";//社区通讯录（粉丝列表）
    public static String getusers = BASE_URL + "/api/get/users";//社区通讯录里面的搜索功能
    public static String centerindex = BASE_URL + "/api/center/index";//用户中心
    public static String dynamifollowdynamics = BASE_URL + "/api/dynamic/followdynamics";//动态列表
    public static String findindex = BASE_URL + "/api/find/index";//查找
    public static String findsearch = BASE_URL + "/api/find/search";//搜索
    public static String productdel = BASE_URL + "/api/product/del";//拍品删除
    public static String productbalance = BASE_URL + "/api/product/balance";//拍品结算
    public static String dynamidel = BASE_URL + "/api/dynamic/del";//删除动态
    public static String activitydel = BASE_URL + "/api/activity/del";//删除活动
    public static String usersreprint = BASE_URL + "/api/users/reprint";//转发动态
    public static String pushlist = BASE_URL + "/api/push/list";//推送列表


    //ll钱包
    public static String  llwalletcard= BASE_URL + "/api/llwallet/card";//查询所有的卡号
    public static String llwalletaddRecharge = BASE_URL + "/api/llwallet/addRecharge";         //充值
    public static String llwatelltaddCost = BASE_URL + "/api/llwallet/addCost";        //余额提现
    public static String llwalletupdateAmount = BASE_URL + "/api/llwallet/updateAmount";//余额转账
    /**
     * Like notifyUrl and wxPayNotify, this lives under "/api/pay/" and is built from BASE_URL, so
     * it names the same host as every other endpoint here.
     */
    public static String payllnotify = BASE_URL + "/api/pay/llnotify";//支付回调接口


    /**
     * The last three wallet paths share "/api/llwallet/" with the block above. Any endpoint added
     * after them must also be declared below BASE_URL to avoid an illegal forward reference.
     */
    public static String llwalletdefaultcard = BASE_URL + "/api/llwallet/defaultcard";   //默认银行卡
    public static String llwalletuploadcardphoto = BASE_URL + "/api/llwallet/uploadcardphoto"; //上传银行卡照片
    public static String llwalletreal = BASE_URL + "/api/llwallet/real"; //个人实名信息


}
