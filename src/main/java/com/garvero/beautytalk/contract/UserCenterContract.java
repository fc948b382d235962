/*
 * Backs the Mine page's summary data. The presenter loads counts for a customer id, the video fee
 * for a price passed as a String, and the whole user center. The view shows each piece on its own:
 * customer center, visit count, new watch and new confession counts, and the goddess application.
 * showVideoFee receives the full HttpResponse<VideoFeeBean> rather than only its body.
 */
package com.garvero.beautytalk.contract;

import com.garvero.beautytalk.module.bean.ApplyGoddessBean;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.bean.NewConfessionNumberBean;
import com.garvero.beautytalk.module.bean.NewWatchNumberBean;
import com.garvero.beautytalk.module.bean.VideoFeeBean;
import com.garvero.beautytalk.module.bean.VisitCountBean;

/**
 * 我的：个人中心汇总数据
 */
public interface UserCenterContract {

    interface UserCenterView {
        void showLoading();

        void showCustomerCenter(CustomerCenterBean customerCenter);

        void showVisitCount(VisitCountBean countBean);

        void showNewWatchCount(NewWatchNumberBean bean);

        void showNewConfessionCount(NewConfessionNumberBean bean);

        void showVideoFee(HttpResponse<VideoFeeBean> response);

        void showApplyGoddess(ApplyGoddessBean bean);

        void showError(String error);

        void onFailure(String msg);
    }

    interface UserCenterPresenter {
        void loadCounts(String customerId);

        void loadVideoFee(String price);

        void loadUserCenter();
    }
}
