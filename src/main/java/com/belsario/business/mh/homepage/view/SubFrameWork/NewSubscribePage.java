package com.belsario.business.mh.homepage.view.SubFrameWork;

import com.belsario.AppBaseActivity;

/**
 * 订阅 / 添加服务页面：不在本工程中，首页的"添加"格打开它。
 */
public class NewSubscribePage extends AppBaseActivity {
}
