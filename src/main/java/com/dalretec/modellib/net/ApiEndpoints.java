/*
 * Holds the fixed URLs the app calls, each built at class load by joining a scheme, a host
 * constant and a path. Almost all go over https to hostName, two use plain http to serverIp, and
 * three point at the WeChat OAuth service. The only mutable state is the enabled flag and
 * domainName, and neither feeds into any URL here. Every URL is a constant expression of final
 * Strings, so the compiler copies the values into calling classes, and a changed host reaches
 * those callers only after they are recompiled.
 */
package com.dalretec.modellib.net;

public class ApiEndpoints {

    public final static String hostName="app-server.example";
    /**
     * Only the two plain-http bkdm URLs use it, so those two do not follow hostName and change
     * only when this value changes.
     */
    public final static String serverIp="203.0.113.2";
    /**
     * Starts false; no URL in this class reads it, so toggling it leaves every constant unchanged.
     */
    public static boolean enabled = false;
    /**
     * Reads and writes go straight to the shared static field with no locking, so the most recent
     * setEnabled call decides what any later reader sees.
     */
    public static boolean getEnabled() {
        return enabled;
    }
    /**
     * The class name is needed because the parameter shadows the static field; without it the
     * assignment would only overwrite the parameter.
     */
    public static void setEnabled(boolean enabled) {
        ApiEndpoints.enabled = enabled;
    }

    /**
     * Copied from hostName once, when the class initializes. Reassigning it later rebuilds
     * nothing, because every URL below concatenates hostName itself.
     */
    public static String domainName=hostName;
    /**
     * Paths are taken exactly as written. Some carry a .php suffix and some do not, so a suffix
     * cannot be added or dropped by one shared rule.
     */
    public final static String uploadUrl="https://"+hostName+"/user/upload.php";
    public final static String uploadImageVideoUrl="https://"+hostName+"/user/upload/image_video.php";
    public final static String errLogUploadUrl="https://"+hostName+"/user/upload/err_log.php";
    public final static String logoutUrl="https://"+hostName+"/user/logout.php";
    public final static String registerUrl="https://"+hostName+"/user/register.php";
    public final static String updateUrl="https://"+hostName+"/user/update.php";

    public final static String viewInfoUrl="https://"+hostName+"/user/viewinfo.php";

    /**
     * These follow and fan paths live under /nearby/, while userAddFollowUrl, userDelFollowUrl and
     * followListUrl use the same file names under /user/. The two sets resolve to different URLs.
     */
    public final static String nearbyFunsUrl="https://"+hostName+"/nearby/funs.php";
    public final static String nearbyFollowListUrl="https://"+hostName+"/nearby/followlist.php";
    public final static String addFollowUrl="https://"+hostName+"/nearby/addfollow.php";
    public final static String delFollowUrl="https://"+hostName+"/nearby/delfollow.php";
    public final static String delFunsUrl="https://"+hostName+"/nearby/delfuns.php";
    /**
     * sysInitAbcUrl is a separate file inside a folder named like sysInitUrl's file,
     * /sys/init/abc.php, not a query on sysInitUrl.
     */
    public final static String sysInitUrl="https://"+hostName+"/sys/init.php";
    public final static String sysInitAbcUrl="https://"+hostName+"/sys/init/abc.php";
    /**
     * Login variants are split between /user/ and /user/login/. juniorLoginUrl has no .php suffix,
     * unlike the other login files here.
     */
    public final static String loginUrl="https://"+hostName+"/user/login.php";
    public final static String juniorLoginUrl="https://"+hostName+"/user/login/junior";
    public final static String openidLoginUrl="https://"+hostName+"/user/openid_login.php";
    public final static String resetPasswordUrl="https://"+hostName+"/user/login/reset_passwd.php";
    public final static String quickLoginUrl="https://"+hostName+"/user/quicklogin.php";
    public final static String codeLoginUrl="https://"+hostName+"/user/login/codelogin.php";
    /**
     * All face-detection endpoints share /user/face_detection/ and none of them ends in .php, so
     * new entries in this group follow that bare form.
     */
    public final static String faceAnalyzeUrl="https://"+hostName+"/user/face_detection/analyze";
    public final static String faceQueryRecordUrl="https://"+hostName+"/user/face_detection/queryfacerecord";
    public final static String faceUpdateImgUrl="https://"+hostName+"/user/face_detection/update_img";
    public final static String faceSignUrl="https://"+hostName+"/user/face_detection/sign";
    public final static String faceCompareUrl="https://"+hostName+"/user/face_detection/compare_face";
    public final static String faceLoginVerifyUrl="https://"+hostName+"/user/face_detection/login_face_verify";//人脸登录活体校验及登录接口


    /**
     * A single verify-code file directly under /user/. The dating variant further down uses its
     * own dating_sendcode.php path.
     */
    public final static String verifyCodeUrl="https://"+hostName+"/user/verifycode.php";

    /**
     * getGiftsUrl sits in a giftshop/ folder beside giftShopUrl's giftshop.php. Its mixed-case
     * file name getGifts.php is kept as written.
     */
    public final static String giftShopUrl="https://"+hostName+"/gift/giftshop.php";
    public final static String getGiftsUrl="https://"+hostName+"/gift/giftshop/getGifts.php";
    public final static String userGiftUrl="https://"+hostName+"/gift/usergift.php";


    public final static String bkdmUrl="http://"+serverIp+"/sys/bkdm.php";
    public final static String serverBkdmUrl="http://"+serverIp+"/bkdm.php";
    /**
     * These two extension endpoints go back to https on hostName. androidMenuUrl has no suffix
     * while extGetNewUrl keeps .php.
     */
    public final static String androidMenuUrl="https://"+hostName+"/sys/ext/getAndroidMenu";
    public final static String extGetNewUrl="https://"+hostName+"/sys/ext/get_new.php";

    /**
     * followListJsonUrl and followViewListUrl are sub-paths of a folder named like followListUrl's
     * file without its suffix. Only the JSON one ends in .php.
     */
    public final static String funsListUrl="https://"+hostName+"/user/funslist.php";
    public final static String followListUrl="https://"+hostName+"/user/followlist.php";
    public final static String followListJsonUrl="https://"+hostName+"/user/followlist/json.php";
    public final static String followViewListUrl="https://"+hostName+"/user/followlist/viewlist";
    public final static String blacklistUrl="https://"+hostName+"/user/blacklist.php";
    /**
     * The open and details endpoints nest in a getredpacket/ folder beside redPacketUrl's
     * getredpacket.php file.
     */
    public final static String redPacketUrl="https://"+hostName+"/user/getredpacket.php";
    public final static String openRedPacketUrl="https://"+hostName+"/user/getredpacket/openpacket.php";
    public final static String redPacketDetailsUrl="https://"+hostName+"/user/getredpacket/getpacketdetails.php";
    /**
     * Both box endpoints share /user/box/ and neither has a .php suffix.
     */
    public final static String openBoxApiUrl="https://"+hostName+"/user/box/openBoxApi";
    public final static String boxIsOpenUrl="https://"+hostName+"/user/box/boxIsOpen";
    /**
     * Same string as topUsersUrl on the next line. The two constants are independent, so editing
     * one leaves the other unchanged.
     */
    public final static String topUsersAltUrl="https://"+hostName+"/user/topusers.php";
    public final static String topUsersUrl = "https://"+hostName+"/user/topusers.php";
    /**
     * The banner file sits directly under /user/. blogsBannerUrl further down is a different path
     * under /nearby/blogs/.
     */
    public final static String bannerUrl="https://"+hostName+"/user/banner.php";
    /**
     * chatroomLiveSendUrl lives in /nearby/chatroom/ even though its file is live_send.php.
     * liveOnlineUsersUrl is under /nearby/live/.
     */
    public final static String chatroomLiveSendUrl="https://"+hostName+"/nearby/chatroom/live_send.php";
    public final static String liveOnlineUsersUrl="https://"+hostName+"/nearby/live/onlineusers.php";

    /**
     * Room listing and init share the /nearby/chatroom/ folder with the send endpoints around
     * them.
     */
    public final static String chatroomRoomsUrl="https://"+hostName+"/nearby/chatroom/rooms.php";
    public final static String chatroomInitUrl="https://"+hostName+"/nearby/chatroom/init.php";



    /**
     * Plain chat-room send. It is a different file from chatroomLiveSendUrl's live_send.php in the
     * same folder.
     */
    public final static String chatroomSendUrl="https://"+hostName+"/nearby/chatroom/send.php";

    //广播直播间开始广播
    public final static String liveStartUrl="https://"+hostName+"/nearby/live/start.php";

    /**
     * Like most live endpoints it is under /nearby/live/. The exceptions are liveListUrl and
     * liveRoomRecommendUrl.
     */
    public final static String liveRealNameAuthUrl="https://"+hostName+"/nearby/live/realnameauth.php";


    //广播直播间结束广播
    public final static String liveEndBroadcastUrl="https://"+hostName+"/nearby/live/endbroadcast.php";

    //游客加入直播间
    public final static String liveJoinRoomUrl="https://"+hostName+"/nearby/live/joinroom.php";

    /**
     * add_voice.php and save_voice.php are separate files in the same live folder.
     */
    public final static String liveAddVoiceUrl="https://"+hostName+"/nearby/live/add_voice.php";

    public final static String liveSaveVoiceUrl="https://"+hostName+"/nearby/live/save_voice.php";

    /**
     * upjoinroom.php is a distinct file from the joinroom.php used by liveJoinRoomUrl just above.
     */
    public final static String liveUpJoinRoomUrl="https://"+hostName+"/nearby/live/upjoinroom.php";

    /**
     * Voice-room and video-room pages are separate files: live_voice_room.php here and
     * video_room.php further down.
     */
    public final static String liveVoiceRoomUrl="https://"+hostName+"/nearby/live/live_voice_room.php";

    public final static String liveToggleUrl="https://"+hostName+"/nearby/live/toggle.php";

    /**
     * The room rank endpoint lives under /nearby/live/, while clubRankUrl uses /nearby/club/.
     */
    public final static String liveRoomRankUrl="https://"+hostName+"/nearby/live/roomrank.php";

    /**
     * Sits directly under /nearby/ as liveroomrecommend.php, outside the live/ folder that most
     * live entries use.
     */
    public final static String liveRoomRecommendUrl="https://"+hostName+"/nearby/liveroomrecommend.php";

    //禁言接口
    public final static String liveBanSpeakUrl="https://"+hostName+"/nearby/live/ban_speak.php";

    //取消视频聊天服务
    public final static String liveCancelVideoUrl="https://"+hostName+"/nearby/live/cancel_video.php";

    //开播前检查接口
    public final static String liveInitCheckUrl="https://"+hostName+"/nearby/live/initcheck.php";

    //直播间连接广播接口
    public final static String liveConnectUrl="https://"+hostName+"/nearby/live/connect.php";

    /**
     * Shares its file name with clubLocationLockUrl; the live/ and club/ folders keep the two URLs
     * apart.
     */
    public final static String liveLocationLockUrl="https://"+hostName+"/nearby/live/location_lock.php";

    //直播间sessiondata
    public final static String liveSessionDataUrl="https://"+hostName+"/nearby/live/sessiondata.php";

    /**
     * Another live entry placed directly under /nearby/ rather than inside /nearby/live/.
     */
    public final static String liveListUrl="https://"+hostName+"/nearby/livelist.php";

    public final static String liveVideoRoomUrl="https://"+hostName+"/nearby/live/video_room.php";


    /**
     * blogsUrl is the blogs.php file. Every other blog endpoint sits inside a blogs/ folder named
     * after it.
     */
    public final static String blogsUrl="https://"+hostName+"/nearby/blogs.php";
    public final static String blogsBannerUrl="https://"+hostName+"/nearby/blogs/blogs_banner";
    public final static String blogsUnlockUrl="https://"+hostName+"/nearby/blogs/unlock.php";
    public final static String blogsDetailUrl="https://"+hostName+"/nearby/blogs/detail.php";
    public final static String blogsUploadUrl="https://"+hostName+"/nearby/blogs/upload.php";
    public final static String blogsDeleteUrl="https://"+hostName+"/nearby/blogs/delete.php";
    public final static String blogsAddUrl="https://"+hostName+"/nearby/blogs/add.php";
    public final static String blogsPraiseUrl="https://"+hostName+"/nearby/blogs/praise.php";
    public final static String blogsCommentsUrl="https://"+hostName+"/nearby/blogs/comments.php";
    public final static String blogsAddCommentsUrl="https://"+hostName+"/nearby/blogs/add_comments.php";
    public final static String blogsNewCommentsUrl="https://"+hostName+"/nearby/blogs/new_comments.php";
    /**
     * From newBlogsUrl on, the blog paths drop the .php suffix, as blogsBannerUrl does above.
     */
    public final static String newBlogsUrl="https://"+hostName+"/nearby/blogs/new_blogs";
    public final static String blogsSendFlowersUrl="https://"+hostName+"/nearby/blogs/send_flowers";
    //获取专属动态tab接口
    public final static String blogsCustomTabUrl="https://"+hostName+"/nearby/blogs/custom_tab";
    /**
     * The more-tabs path is a separate file from the custom-tab path commented above, in the same
     * folder.
     */
    public final static String blogsMoreCustomTabUrl="https://"+hostName+"/nearby/blogs/more_custom_tab";
    /**
     * Payment endpoints all root at /pay/. Shop-related ones nest in a shop/ folder beside
     * shop.php.
     */
    public final static String payShopUrl = "https://"+hostName+"/pay/shop.php";
    /**
     * The prepay request sits in a web_order/ folder, a sibling of payWebOrderUrl's web_order.php
     * file.
     */
    public final static String payPrepayRequestUrl = "https://"+hostName+"/pay/web_order/prepay_request.php";
    public final static String payOrderUrl = "https://"+hostName+"/pay/order.php";
    public final static String payWithdrawUrl = "https://"+hostName+"/pay/withdraw.php";
    public final static String payMyAccountUrl = "https://"+hostName+"/pay/myaccount.php";
    public final static String payHistoryUrl = "https://"+hostName+"/pay/history.php";
    /**
     * The notify path is a fixed string like the rest; nothing here adds query parameters to it.
     */
    public final static String payNotifyUrl = "https://"+hostName+"/pay/notify.php";
    public final static String payQuickListUrl = "https://"+hostName+"/pay/quicklist.php";
    public final static String payWebOrderUrl = "https://"+hostName+"/pay/web_order.php";
    /**
     * The version is part of the path itself (open_goods_v2), so another version would need a new
     * string rather than a parameter.
     */
    public final static String payOpenGoodsV2Url = "https://"+hostName+"/pay/shop/open_goods_v2";
    public final static String payShopAdUrl = "https://"+hostName+"/pay/shop/shop_ad.php";
    /**
     * Same string as payShopAdUrl. Both constants exist side by side, so callers using either one
     * reach the same path.
     */
    public final static String payShopAdSecondUrl = "https://"+hostName+"/pay/shop/shop_ad.php";
    public final static String payShareUrl = "https://"+hostName+"/pay/share.php";
    public final static String payIncomeUrl = "https://"+hostName+"/pay/income.php";
    public final static String payShareDescriptionUrl = "https://"+hostName+"/pay/share/description.php";
    /**
     * Chat-request endpoints share /nearby/chatrequest/, next to the chatrequest.php file used by
     * chatRequestUrl.
     */
    public final static String chatRequestUrl="https://"+hostName+"/nearby/chatrequest.php";
    public final static String chatRequestSendUrl="https://"+hostName+"/nearby/chatrequest/send.php";

    /**
     * get_notice and del_notice are separate files under the chatrequest folder.
     */
    public final static String chatRequestGetNoticeUrl="https://"+hostName+"/nearby/chatrequest/get_notice.php";
    public final static String chatRequestDelNoticeUrl="https://"+hostName+"/nearby/chatrequest/del_notice.php";


    /**
     * The index-top search path nests in a search/ folder beside search.php.
     */
    public final static String searchUrl="https://"+hostName+"/nearby/search.php";
    public final static String searchIndexTopUrl="https://"+hostName+"/nearby/search/index_top.php";
    public final static String reportUrl="https://"+hostName+"/nearby/report.php";
    /**
     * Block and unblock are separate files directly under /nearby/. The blacklist listing is under
     * /user/ as blacklistUrl.
     */
    public final static String blockedUrl="https://"+hostName+"/nearby/blocked.php";
    public final static String unblockUrl="https://"+hostName+"/nearby/unblock.php";
    /**
     * Fullscreen sub-actions nest in a fullscreen/ folder beside fullscreen.php.
     */
    public final static String fullscreenUrl="https://"+hostName+"/nearby/fullscreen.php";
    public final static String fullscreenSayHelloUrl="https://"+hostName+"/nearby/fullscreen/say_hello.php";
    public final static String fullscreenAvatarNotUrl="https://"+hostName+"/nearby/fullscreen/avatar_not.php";

    /**
     * Accost endpoints nest in /user/accost/ beside accost.php.
     */
    public final static String accostUrl="https://"+hostName+"/user/accost.php";
    public final static String accostUpdateImgUrl="https://"+hostName+"/user/accost/update_img";
    /**
     * Differs from accostUpdateVideoUrl on the next line only by the .php suffix, so the two
     * constants address two different paths.
     */
    public final static String accostUpdateVideoPhpUrl="https://"+hostName+"/user/accost/update_video.php";
    public final static String accostUpdateVideoUrl="https://"+hostName+"/user/accost/update_video";

    /**
     * The manual say-hello list, add and delete files and readSaveUrl all keep .php.
     */
    public final static String sayHelloListUrl="https://"+hostName+"/user/accost/sayhello_list.php";
    public final static String sayHelloAddUrl="https://"+hostName+"/user/accost/sayhello_add.php";
    public final static String sayHelloDeleteUrl="https://"+hostName+"/user/accost/sayhello_delete.php";
    public final static String readSaveUrl="https://"+hostName+"/user/accost/read_save.php";
    /**
     * These mirror the manual say-hello list, add and delete above, but use an autosayhello_
     * prefix and no suffix.
     */
    public final static String autoSayHelloListUrl="https://"+hostName+"/user/accost/autosayhello_list";
    public final static String autoSayHelloAddUrl="https://"+hostName+"/user/accost/autosayhello_add";
    public final static String autoSayHelloDeleteUrl="https://"+hostName+"/user/accost/autosayhello_delete";

    /**
     * Setting endpoints all sit under /setting/. Only setPrivacySayHelloUrl goes one folder deeper
     * and lacks .php.
     */
    public final static String settingGetUrl="https://"+hostName+"/setting/get.php";
    public final static String settingSetUrl="https://"+hostName+"/setting/set.php";
    public final static String setPrivacyUrl="https://"+hostName+"/setting/setprivacy.php";
    public final static String setPrivacySayHelloUrl="https://"+hostName+"/setting/setprivacy/set_say_hello";
    /**
     * Each fee has a setter here and a matching rate path below: video with videoFeeRateUrl, audio
     * with audioFeeRateUrl, chat with chatFeeRateUrl.
     */
    public final static String setVideoFeeUrl="https://"+hostName+"/setting/setvideofee.php";
    public final static String setAudioFeeUrl="https://"+hostName+"/setting/setaudiofee.php";
    public final static String setChatFeeUrl="https://"+hostName+"/setting/setchatfee.php";
    public final static String videoFeeRateUrl="https://"+hostName+"/setting/videofeerate.php";
    public final static String audioFeeRateUrl="https://"+hostName+"/setting/audiofeerate.php";
    public final static String chatFeeRateUrl="https://"+hostName+"/setting/chatfeerate.php";
    public final static String feedbackUrl="https://"+hostName+"/setting/feedback.php";

    /**
     * Video endpoints root at /video/, with cdr and session sub-folders beside cdr.php and
     * session.php.
     */
    public final static String videoVerifyUrl="https://"+hostName+"/video/videoverify.php";
    public final static String videoJoinUrl="https://"+hostName+"/video/join.php";
    public final static String videoStreamUrl="https://"+hostName+"/video/stream.php";
    public final static String cdrUrl="https://"+hostName+"/video/cdr.php";
    public final static String videoSessionUrl="https://"+hostName+"/video/session.php";
    /**
     * The cdr extras nest under /video/cdr/. Only cdrTalkCloneUrl among them ends in .php.
     */
    public final static String cdrGetTouziUrl="https://"+hostName+"/video/cdr/get_touzi";
    public final static String cdrGetTokenUrl="https://"+hostName+"/video/cdr/get_token";
    public final static String cdrCallNoFaceTipUrl="https://"+hostName+"/video/cdr/call_no_face_tip";
    public final static String videoJoinAudioUrl="https://"+hostName+"/video/joinaudio.php";
    public final static String cdrTalkCloneUrl="https://"+hostName+"/video/cdr/talk_clone.php";
    /**
     * The session sub-paths (call_no_income, send_notice, cdr_verify) all keep .php.
     */
    public final static String callNoIncomeUrl="https://"+hostName+"/video/session/call_no_income.php";
    public final static String sessionSendNoticeUrl="https://"+hostName+"/video/session/send_notice.php";
    public final static String sessionCdrVerifyUrl="https://"+hostName+"/video/session/cdr_verify.php";
    /**
     * These chat-request extras share the /nearby/chatrequest/ folder with the group above but
     * have no .php suffix.
     */
    public final static String chatRequestAutoSendMsgUrl="https://"+hostName+"/nearby/chatrequest/auto_send_msg";
    public final static String chatRequestOneClickReplyUrl="https://"+hostName+"/nearby/chatrequest/one_click_reply";
    public final static String chatRequestUpdateRemarkUrl="https://"+hostName+"/nearby/chatrequest/update_remark";
    /**
     * /user/delfollow.php, distinct from delFollowUrl's /nearby/delfollow.php.
     */
    public final static String userDelFollowUrl="https://"+hostName+"/user/delfollow.php";
    /**
     * Label, profession and menu extension paths share /user/viewinfo/ beside viewinfo.php.
     */
    public final static String getLabelUrl="https://"+hostName+"/user/viewinfo/get_label";
    public final static String getProfessionUrl="https://"+hostName+"/user/viewinfo/get_profession";
    public final static String addLabelUrl="https://"+hostName+"/user/viewinfo/add_lebel";
    public final static String meiliDescUrl="https://"+hostName+"/user/meili_desc.php";
    public final static String videoReviewUrl="https://"+hostName+"/nearby/video_review";
    public final static String randNicknameUrl="https://"+hostName+"/user/register/rand_nickname";
    public final static String caifuDescUrl="https://"+hostName+"/user/caifu_desc.php";
    /**
     * privacyUrl is a PHP page, but policyUrl is a static .html file in the same /help/ folder.
     */
    public final static String privacyUrl="https://"+hostName+"/help/privacy.php";
    public final static String policyUrl="https://"+hostName+"/help/policy.html";
    /**
     * Both share-info endpoints nest in a privacy/ folder beside privacy.php.
     */
    public final static String privacyShareUserInfoUrl="https://"+hostName+"/help/privacy/get_shareuserinfo.php";
    public final static String privacyShareInfoUrl="https://"+hostName+"/help/privacy/get_shareinfo.php";
    public final static String menuExtensionUrl="https://"+hostName+"/user/viewinfo/menu_extension";
    public final static String guardListUrl="https://"+hostName+"/user/guardlist.php";
    public final static String guardDetailUrlPrefix="https://"+hostName+"/user/guarddetail.php?userid=";
    /**
     * Call-log endpoints sit in /user/user_call_log/ without .php. callLogsUrl further down is a
     * separate call_logs.php file.
     */
    public final static String noticeTaskUrl="https://"+hostName+"/user/user_call_log/notice_task";
    public final static String getCallLogUrl="https://"+hostName+"/user/user_call_log/get_call";
    /**
     * qingmiDeleteUrl is a sub-path of qingmiUrl itself, so qingmiUrl has no file suffix.
     */
    public final static String qingmiUrl="https://"+hostName+"/user/qingmi";
    public final static String qingmiDeleteUrl="https://"+hostName+"/user/qingmi/delete";

    /**
     * start_supei.php, supei.php and quit_supei.php keep .php, while the index-text, new-index and
     * deal paths do not.
     */
    public final static String supeiIndexTextUrl="https://"+hostName+"/user/supei/supei_index_text";
    public final static String supeiNewIndexUrl="https://"+hostName+"/user/supei/get_new_index";
    public final static String supeiStartUrl="https://"+hostName+"/user/supei/start_supei.php";
    public final static String supeiUrl="https://"+hostName+"/user/supei/supei.php";
    public final static String supeiDealUrl="https://"+hostName+"/user/supei/deal_supei";
    public final static String supeiQuitUrl="https://"+hostName+"/user/supei/quit_supei.php";
    /**
     * The version is written into the path (index_v2), as with payOpenGoodsV2Url.
     */
    public final static String nobilityIndexUrl="https://"+hostName+"/pay/nobility/index_v2";
    public final static String taskCenterUrl="https://"+hostName+"/user/task_center.php";
    public final static String medalsUrl="https://"+hostName+"/user/medals.php";
    public final static String callLogsUrl="https://"+hostName+"/user/call_logs.php";
    public final static String leaveAppRecommendUrl="https://"+hostName+"/user/viewinfo/leave_app_recommend";

    /**
     * The three WeChat OAuth URLs are plain literals on api.weixin.qq.com. Changing hostName or
     * serverIp leaves them untouched.
     */
    public final static String wxAccessTokenUrl="https://api.weixin.qq.com/sns/oauth2/access_token";
    public final static String wxRefreshTokenUrl="https://api.weixin.qq.com/sns/oauth2/refresh_token";
    public final static String wxUserInfoUrl="https://api.weixin.qq.com/sns/userinfo";
    /**
     * Back to hostName-based URLs; from here on every entry follows the https-plus-hostName
     * pattern again.
     */
    public final static String putPacketsUrl="https://"+hostName+"/user/putpackets.php";
    public final static String datingUploadUrl="https://"+hostName+"/user/dating_upload.php";
    /**
     * The album photo setter nests in a dating_album_photo/ folder, separate from
     * datingUploadUrl's file.
     */
    public final static String datingAlbumPhotoSetUrl="https://"+hostName+"/user/dating_album_photo/set.php";
    public final static String fishingTokenUrl="https://"+hostName+"/user/viewinfo/fishing_token";
    /**
     * These dating paths parallel verifyCodeUrl and resetPasswordUrl, under dating_sendcode.php
     * and dating_login/ respectively.
     */
    public final static String datingSendCodeUrl="https://"+hostName+"/user/dating_sendcode.php";
    public final static String datingResetPasswordUrl="https://"+hostName+"/user/dating_login/reset_passwd.php";
    /**
     * Club endpoints nest in /nearby/club/ beside club.php.
     */
    public final static String clubUrl="https://"+hostName+"/nearby/club.php";
    public final static String clubListUrl="https://"+hostName+"/nearby/club/club_list.php";
    public final static String clubSendUrl="https://"+hostName+"/nearby/club/club_send.php";
    public final static String clubInfoUrl="https://"+hostName+"/nearby/club/get_club_info.php";
    public final static String clubViewNoticeUrl="https://"+hostName+"/nearby/club/view_notice.php";
    public final static String clubUpdateNoticeUrl="https://"+hostName+"/nearby/club/update_notice.php";
    public final static String clubGetPartyUrl="https://"+hostName+"/nearby/club/get_party.php";
    public final static String clubChooseUrl="https://"+hostName+"/nearby/club/choose_club.php";
    public final static String clubCreateUrl="https://"+hostName+"/nearby/club/create_club.php";
    public final static String clubUpdateUrl="https://"+hostName+"/nearby/club/update_club.php";
    public final static String clubInviteUrl="https://"+hostName+"/nearby/club/invite_club.php";
    public final static String clubKickUrl="https://"+hostName+"/nearby/club/kick_club.php";
    public final static String clubQuitUrl="https://"+hostName+"/nearby/club/quit_club.php";
    /**
     * quit_club.php and quit_club2.php are two separate files.
     */
    public final static String clubQuit2Url="https://"+hostName+"/nearby/club/quit_club2.php";
    public final static String clubDisbandUrl="https://"+hostName+"/nearby/club/disband_club.php";
    public final static String clubViewInviteUrl="https://"+hostName+"/nearby/club/view_invite.php";
    public final static String clubInviteListUrl="https://"+hostName+"/nearby/club/invite_list.php";
    /**
     * club_connect.php and connect_ask.php are separate connect and ask files. Their counterparts
     * are clubDisconnectUrl, clubDealAskUrl and clubCancelAskUrl.
     */
    public final static String clubConnectUrl="https://"+hostName+"/nearby/club/club_connect.php";
    public final static String clubConnectAskUrl="https://"+hostName+"/nearby/club/connect_ask.php";
    public final static String clubLocationLockUrl="https://"+hostName+"/nearby/club/location_lock.php";
    public final static String clubActiveUsersUrl="https://"+hostName+"/nearby/club/active_users.php";
    public final static String clubRankUrl="https://"+hostName+"/nearby/club/club_rank.php";

    public final static String clubConnectApplysUrl="https://"+hostName+"/nearby/club/connect_applys.php";
    public final static String clubMemberListUrl="https://"+hostName+"/nearby/club/get_member_list.php";
    public final static String clubAvOnOffUrl="https://"+hostName+"/nearby/club/av_on_off.php";
    public final static String clubDealAskUrl="https://"+hostName+"/nearby/club/deal_ask.php";
    /**
     * The only club path here without .php. It pairs by name with clubConnectAskUrl and
     * clubDealAskUrl.
     */
    public final static String clubCancelAskUrl="https://"+hostName+"/nearby/club/cancel_ask";
    public final static String clubDisconnectUrl="https://"+hostName+"/nearby/club/club_disconnect.php";
    public final static String clubMemberBanUrl="https://"+hostName+"/nearby/club/club_member_ban.php";
    public final static String clubMemberUnbindUrl="https://"+hostName+"/nearby/club/club_member_unbind.php";
    public final static String clubSessionDataUrl="https://"+hostName+"/nearby/club/club_session_data.php";


    /**
     * securityMenuUrl and securityUrl are files directly under /nearby/. Every staff action sits
     * in a securitystaff/ folder named after securityUrl's file, and all of those keep .php.
     */
    public final static String securityMenuUrl="https://"+hostName+"/nearby/securitymenu.php";
    public final static String securityUrl="https://"+hostName+"/nearby/securitystaff.php";
    public final static String securityAddUrl="https://"+hostName+"/nearby/securitystaff/add.php";
    public final static String securityDelUrl="https://"+hostName+"/nearby/securitystaff/del.php";
    public final static String securityDisabledUrl="https://"+hostName+"/nearby/securitystaff/disabled.php";
    public final static String securityFreezeUserUrl="https://"+hostName+"/nearby/securitystaff/freeze_user.php";
    public final static String securityUnfreezeUserUrl="https://"+hostName+"/nearby/securitystaff/unfreeze_user.php";
    public final static String securityWarningUrl="https://"+hostName+"/nearby/securitystaff/warning.php";
    public final static String securityFreezeActionUrl="https://"+hostName+"/nearby/securitystaff/freeze_action.php";
    public final static String securityUnfreezeActionUrl="https://"+hostName+"/nearby/securitystaff/unfreeze_action.php";
    public final static String securityKickoutUrl="https://"+hostName+"/nearby/securitystaff/kickout.php";
    public final static String securityKickoutVoiceUrl="https://"+hostName+"/nearby/securitystaff/kickout_voice.php";
    public final static String securityShutDownUrl="https://"+hostName+"/nearby/securitystaff/shut_down.php";
    /**
     * The VIP shop lives under /pay/ as vipshop.php, outside the shop/ folder used by the other
     * shop endpoints.
     */
    public final static String vipShopUrl="https://"+hostName+"/pay/vipshop.php";
    /**
     * The apply, look-up and ID-card check paths share /user/we_chat/ on hostName, not the WeChat
     * API host used above.
     */
    public final static String weChatApplyUrl="https://"+hostName+"/user/we_chat/apply.php";
    public final static String weChatLookUpUrl="https://"+hostName+"/user/we_chat/look_up.php";
    public final static String weChatCheckIdCardUrl="https://"+hostName+"/user/we_chat/check_id_card.php";

    /**
     * The guardian and guard pages are flat files under /user/, alongside guardListUrl.
     */
    public final static String myGuardianUrl="https://"+hostName+"/user/myguardian.php";
    public final static String guardHelpUrl="https://"+hostName+"/user/guardhelp.php";
    public final static String guardQueryUrl="https://"+hostName+"/user/guardquery.php";
    /**
     * Resolves to /user/addfollow.php, whereas addFollowUrl near the top uses
     * /nearby/addfollow.php.
     */
    public final static String userAddFollowUrl="https://"+hostName+"/user/addfollow.php";

}
