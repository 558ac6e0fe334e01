/*
 * Shows the common-services grid on the home page and opens whichever service the user taps. Each
 * onResume requests the service list. onServiceList or onServiceListFailed then hides the loading
 * view, and onServiceList fills the grid from the received categories, tags it with the category
 * index and reports one or two indicator pages to the host. onItemClick opens the subscribe page,
 * launches an installable app or offers to download it, or hands off to openAppItem for native and
 * web services. The host activity must implement IntentLauncher and PageCountListener, because
 * onAttach casts it to both.
 */
package com.belsario.business.mh.homepage_m.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belsario.R;
import com.belsario.business.Introduction.AppClickConn;
import com.belsario.business.mh.appcenter.callback.AppCenterCallback;
import com.belsario.business.mh.appcenter.model.AppItem;
import com.belsario.business.mh.appcenter.model.PlaceholderApp;
import com.belsario.business.mh.appcenter.model.ServiceClassMap;
import com.belsario.business.mh.appcenter.view.APKDownloadService;
import com.belsario.business.mh.homepage.view.SubFrameWork.NewSubscribePage;
import com.belsario.business.mh.newhomepage.conn.HomepageItemsConn;
import com.belsario.business.mh.newhomepage.view.IntentLauncher;
import com.belsario.business.mh.newhomepage.view.ServiceGridAdapter;
import com.belsario.business.mh.newhomepage.view.custom.HPNoScrollGridView;
import com.belsario.core.model.UserConfig;
import com.belsario.core.util.AppConfig;
import com.belsario.core.util.CommonUtil;
import com.belsario.core.view.ConfirmDialog;
import com.belsario.core.view.OnDialogCancelListener;
import com.belsario.core.view.OnDialogConfirmListener;

import java.util.ArrayList;

public class CommonServiceFragment extends Fragment implements AdapterView.OnItemClickListener, AppCenterCallback, OnDialogConfirmListener, OnDialogCancelListener {

  private PageCountListener indicatorListener;
  private IntentLauncher intentLauncher;
  private HPNoScrollGridView gridView;
  private View loadingView;
  /**
   * One PlaceholderApp per category; null until the first list arrives, which onResume uses to
   * decide whether to show the loading view.
   */
  private ArrayList categories;
  /**
   * Created on the first app that cannot be launched, then reused for later ones.
   */
  private ConfirmDialog downloadDialog;
  private Context context;
  /**
   * packageName, apkUri and appName keep the last tapped installable app, which onConfirm reads
   * when the user agrees to download.
   */
  private String packageName;
  private String apkUri;
  private String appName;

  /**
   * Dispatches on the item's type string: APP_SERVICE opens the native class mapped to the item
   * id, and WEB_SERVICE opens a web module activity. Other types open nothing. categoryId is the
   * grid tag set in onServiceList.
   */
  private void openAppItem(Integer categoryId, final long itemId) {
    int iid = (int) itemId;
    String type = ((PlaceholderApp) categories.get(categoryId)).getType(iid);
    if (type.equals("APP_SERVICE")) {
      Intent intent = new Intent(context, ServiceClassMap.getServiceClass(iid));
      intent.putExtra("title", ((PlaceholderApp) categories.get(categoryId)).getName(iid));
      intent.putExtra("StrName", ((PlaceholderApp) categories.get(categoryId)).getName(iid));
      intent.putExtra("url", ((PlaceholderApp) categories.get(categoryId)).getUrl(iid));
      if (intentLauncher != null) {
        intentLauncher.launch(intent);
      }
    } else if (type.equals("WEB_SERVICE")) {

      // Items with the other flag go to OtherFlagActivity, which also receives the procode; the
      // rest go to WebModuleOaActivity.
      if (((PlaceholderApp) categories.get(categoryId)).isOtherFlag(iid)) {
        try {
          // The class is loaded by name, so if it cannot be found only a stack trace is printed
          // and nothing opens.
          Class className = Class.forName("com.belsario.webmodule.view.OtherFlagActivity");
          Intent intent = new Intent(context, className);
          intent.putExtra("title", ((PlaceholderApp) categories.get(categoryId)).getName(iid));
          intent.putExtra("procode", ((PlaceholderApp) categories.get(categoryId)).getProcode(iid));
          intent.putExtra("url", ((PlaceholderApp) categories.get(categoryId)).getUrl(iid));
          if (intentLauncher != null) {
            intentLauncher.launch(intent);
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      } else {
        try {

          Class className = Class.forName("com.belsario.webmodule.view.WebModuleOaActivity");
          Intent intent = new Intent(context, className);
          intent.putExtra("title", ((PlaceholderApp) categories.get(categoryId)).getName(iid));
          intent.putExtra("StrName", ((PlaceholderApp) categories.get(categoryId)).getName(iid));
          intent.putExtra("url", ((PlaceholderApp) categories.get(categoryId)).getUrl(iid));
          if (intentLauncher != null) {
            intentLauncher.launch(intent);
          }
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
        }
      }
    }

  }

  private void loadServiceList() {
    new HomepageItemsConn(context, this, AppConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", CommonUtil.getAppToken(context.getApplicationContext()));
  }


  @Override
  public void onConfirm() {
    if (downloadDialog != null) {
      downloadDialog.close();
    }
    // Uses the app name and APK address saved by the last onItemClick; the app name serves as both
    // file name and APK name.
    Intent service = new Intent(context, APKDownloadService.class);
    service.putExtra("_fileName", appName);
    service.putExtra("_uri", apkUri);
    service.putExtra("_apkName", appName);
    context.startService(service);
  }

  @Override
  public void onServiceList(ArrayList arrayList) {
    categories = arrayList;
    if (loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
    }
    int i = 0;
    while (i < categories.size()) {
      PlaceholderApp cat = (PlaceholderApp) categories.get(i);
      //非空判断
      if (cat != null) {
        ArrayList apps = cat.getApps();
        ArrayList newapps = new ArrayList();
        // At most the first 7 apps are shown, so 10 apps give 7 tiles; with 7 or fewer, the
        // category's own list is used directly.
        if (apps.size() > 7) {
          for (int j = 0; j < 7; j++) {
            newapps.add((AppItem) apps.get(j));
          }
        } else {
          newapps = apps;
        }
        // For logged-in users an empty AppItem is appended as the last tile; onItemClick treats
        // that last position as the subscribe entry.
        if (UserConfig.getInstance(getActivity()).isLoggedIn()) {
          newapps.add(new AppItem());
        }
        int width = context.getResources().getDisplayMetrics().widthPixels;
        gridView.setAdapter(new ServiceGridAdapter(context, newapps, width, 1));
        gridView.setTag(i);
        gridView.setOnItemClickListener(this);
        // Up to 4 tiles fit on one indicator page and more need two; for example, 7 apps plus the
        // logged-in tile make 8, which gives 2 pages.
        if (newapps.size() <= 4) {
          indicatorListener.setIndicatorCount(1);
        } else if (newapps.size() > 4) {
          indicatorListener.setIndicatorCount(2);
        }
      }
      i++;
    }
  }

  @Override
  public void onCancel() {
    if (downloadDialog != null) {
      downloadDialog.close();
    }
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent event) {
    boolean loadingHidden = false;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        if (downloadDialog != null) {
          downloadDialog.close();
        }
        loadingHidden = true;
        break;
    }
    return loadingHidden;
  }

  @Override
  public void onServiceListFailed(String result) {
    if (loadingView.getVisibility() == View.VISIBLE) {
      loadingView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Both casts throw ClassCastException unless the host implements IntentLauncher and
    // PageCountListener.
    this.intentLauncher = (IntentLauncher) activity;
    indicatorListener = (PageCountListener) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The context is taken from the container, so the fragment must be added into a container
    // view.
    context = container.getContext();

    View view = inflater.inflate(R.layout.fmgm_commonservice, container, false);
    gridView = (HPNoScrollGridView) view.findViewById(R.id.fmgm_cs_nsgv);
    loadingView = view.findViewById(R.id.fmgm_loading);
    return view;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, final int position, final long id) {

    // The last position counts as the subscribe tile only when logged in, matching the tile that
    // onServiceList appends.
    if (UserConfig.getInstance(context).isLoggedIn() && position == ((ServiceGridAdapter) gridView.getAdapter()).getItemCount() - 1) {
      Intent intent = new Intent(context, NewSubscribePage.class);
      if (intentLauncher != null) {
        intentLauncher.launch(intent);
      }
    } else {
      // The grid's tag gives the category index, and id gives the item id within that category.
      if (((PlaceholderApp) categories.get((Integer) parent.getTag())).getType((int) id).equals("APP_APPLICATION")) {
        apkUri = ((PlaceholderApp) categories.get((Integer) parent.getTag())).getApkUrl((int) id);
        packageName = ((PlaceholderApp) categories.get((Integer) parent.getTag())).getPackageName((int) id);
        appName = ((PlaceholderApp) categories.get((Integer) parent.getTag())).getName((int) id);
        try {
          // Reports the click to the server; any exception here is printed and does not stop the
          // app from opening.
          new AppClickConn(context, new StringBuilder(String.valueOf((int) id)).toString(),
              CommonUtil.getAppToken(context.getApplicationContext()), AppConfig.getServerUrl(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService");
        } catch (Exception e) {
          e.printStackTrace();
        }

        // With both package name and APK address present, the installed app is started. Any
        // exception while resolving or starting it is taken to mean the app is missing, and the
        // download dialog is shown instead. The return keeps openAppItem from running as well.
        if (apkUri != null && packageName != null && !"".equals(apkUri) && !"".equals(packageName)) {
          try {
            PackageManager packageManager = context.getPackageManager();
            Intent intent = new Intent();
            intent = packageManager.getLaunchIntentForPackage(packageName);
            startActivity(intent);
          } catch (Exception e) {
            if (downloadDialog == null) {
              downloadDialog = new ConfirmDialog(context, R.style.MyDialog);
              downloadDialog.setListener((OnDialogConfirmListener) this);
              downloadDialog.setListener((OnDialogCancelListener) this);
              downloadDialog.setButtonTexts("下载", "取消");
            }
            // The message is set on every show, so a reused dialog names the app just tapped.
            downloadDialog.setMessage("是否下载 " + appName + " ?");
            downloadDialog.show();
          }
          return;
        }
      }

      // Reached for types other than APP_APPLICATION, and for applications with no package name or
      // APK address.
      openAppItem((Integer) parent.getTag(), id);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The loading view is shown only before the first list arrives, but the list is requested
    // again on every resume.
    if (categories == null) {
      loadingView.setVisibility(View.VISIBLE);
    }

    loadServiceList();
  }
}
