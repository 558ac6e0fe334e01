package com.belsario.business.mh.more.view;

import com.belsario.AppBaseActivity;

/**
 * "更多"页面：不在本工程中，登录页只用它作返回结果的 Intent 目标。
 */
public class MorePage extends AppBaseActivity {
}
