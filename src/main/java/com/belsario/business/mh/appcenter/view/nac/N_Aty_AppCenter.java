package com.belsario.business.mh.appcenter.view.nac;

import com.belsario.AppBaseActivity;

/**
 * 应用中心页面：不在本工程中，登录页只用它作返回结果的 Intent 目标。
 */
public class N_Aty_AppCenter extends AppBaseActivity {
}
