package com.evlavo.commonapi.api;

import com.evlavo.commonapi.bean.base.BaseReq;
import com.evlavo.commonapi.bean.base.Optional;
import com.evlavo.commonapi.bean.response.CustomerServiceInfo;
import com.evlavo.commonapi.bean.response.UserInfo;
import com.evlavo.commonapi.bean.response.UserInfoHelper;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * The common API calls (start report, support contacts, feedback) on ApiServiceHelper's service.
 */
public class CommonApiServiceHelper {
    private static final CommonApiServiceHelper INSTANCE = new CommonApiServiceHelper();

    public static CommonApiServiceHelper getInstance() {
        return INSTANCE;
    }

    private CommonApiService service() {
        return ApiServiceHelper.getInstance().getCommonApiService();
    }

    /**
     * Reports the app start; the user info of the answer is kept in UserInfoHelper. Failures are
     * dropped: the start report is best effort.
     */
    public void appStart() {
        service().appStart(BaseReq.getApiEncryptRequestBody(new HashMap<>()))
                .compose(ApiHelper.<UserInfo>checkApiResult())
                .compose(ApiHelper.io_main())
                .subscribe(userInfo -> UserInfoHelper.getInstance().setUserInfo(userInfo), throwable -> {
                });
    }

    /** Fetches the support contacts and keeps them as CustomerServiceInfo.getInstance(). */
    public Observable<CustomerServiceInfo> getCustomerServiceInfo() {
        return service().getCustomerServiceInfo(BaseReq.getApiEncryptRequestBody(new HashMap<>()))
                .compose(ApiHelper.<CustomerServiceInfo>checkApiResult())
                .doOnNext(CustomerServiceInfo::setInstance)
                .compose(ApiHelper.io_main());
    }

    public Observable<Optional<Object>> sendFeedBackMessage(String contact, String content) {
        Map<String, Object> body = new HashMap<>();
        body.put("contact", contact);
        body.put("content", content);
        return service().sendFeedBackMessage(BaseReq.getApiEncryptRequestBody(body))
                .compose(ApiHelper.checkApiResultOptional())
                .compose(ApiHelper.io_main());
    }
}
