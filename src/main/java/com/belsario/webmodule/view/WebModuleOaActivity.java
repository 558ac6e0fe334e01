package com.belsario.webmodule.view;

import com.belsario.book.view.BookWebModuleOaActivity;

/**
 * 网页模块页面：与图书馆的 BookWebModuleOaActivity 是同一个页面（读同样的 "StrName"、"url"）。
 */
public class WebModuleOaActivity extends BookWebModuleOaActivity {
}
