package com.belsario.business.mh.homepage_m.view;

/**
 * Lets a fragment tell its host how many indicator pages to show.
 */
public interface PageCountListener {

  public void setIndicatorCount(int count);

}
