package com.belsario.core.connection.callback;

/**
 * 所有网络回调的共同类型
 */
public interface BaseCallback {
}
