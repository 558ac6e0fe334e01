/*
 * Clears the pending-exit flag after the back-press delay, so the next back press starts over.
 */
package com.belsario.business.mh.homepage_m.view;

 class ExitResetTask implements Runnable {
     final HomePage_M_Aty activity;

     ExitResetTask(HomePage_M_Aty activity) {
         this.activity = activity;
    }

    public void run() {
    	activity.exitPending = false;
    }
}
