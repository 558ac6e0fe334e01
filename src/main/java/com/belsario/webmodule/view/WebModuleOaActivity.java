package com.belsario.webmodule.view;

import com.belsario.AppBaseActivity;

/**
 * 网页模块页面（社区等），打开时带 "StrName" 或 "url"。
 * 其页面内容随图书馆部分的 BookWebModuleOaActivity 合入。
 */
public class WebModuleOaActivity extends AppBaseActivity {
}
