/*
 * Covers the start-up work on the home screen. The presenter loads the init prompt, checks for an
 * update, fetches a token and asks for permissions through a caller-supplied RxPermissions with a
 * showUi flag. The view receives the prompt, a home pop-up config nested in the same
 * InitPromptBean, update info, teen-mode status and the token to save.
 */
package com.garvero.beautytalk.contract;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.garvero.beautytalk.module.bean.InitPromptBean;
import com.garvero.beautytalk.module.bean.TeenStatusBean;
import com.garvero.beautytalk.module.bean.TokenBean;
import com.garvero.beautytalk.module.bean.UpdateBean;

/**
 * 首页启动时的初始化：提示、弹窗、更新、青少年模式、权限
 */
public interface InitPromptContract {

    interface InitPromptView {
        void saveToken(TokenBean tokenBean);

        void showInitPrompt(InitPromptBean bean);

        void showHomePopUp(InitPromptBean.HomePopUpConfigBean popUpConfigBean);

        void showUpdate(UpdateBean bean);

        void showWarning(String message);

        void showTeenStatus(TeenStatusBean statusBean);

        void showMessage(String message);

        void showNotice(String msg);

        void onFailure(String msg);

        void requestPermissions();
    }

    interface InitPromptPresenter {
        void loadInitPrompt();

        void checkUpdate();

        void loadToken();

        void requestPermissions(RxPermissions rxPermissions, boolean showUi);
    }
}
