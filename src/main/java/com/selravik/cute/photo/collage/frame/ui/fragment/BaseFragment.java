package com.selravik.cute.photo.collage.frame.ui.fragment;

import android.support.v4.app.Fragment;

import com.selravik.cute.photo.collage.frame.AppService;
import com.bazooka.networklibs.core.ApiService;
import com.bazooka.networklibs.core.network.RestClient;

import java.util.Locale;

import mylibsutil.util.ViewUtils;

/**
 * Class này sẽ là class cha của tất cả Fragment trong ứng dụng của chúng ta
 */
public class BaseFragment extends Fragment {

  public ApiService getWebService() {
    return RestClient.getInstance().getService();
  }

  public AppService getAppService() {
    // The result is cast to AppService, the same class passed to getInstance.
    return (AppService) RestClient.getInstance(AppService.class).getCustomService();
  }

  public String getLocale() {
    return Locale.getDefault().getLanguage();
  }

  // Sử dụng ViewUtils để clear
  // các view được liên kết RootView
  @Override
  public void onDestroyView() {
    // Runs before super.onDestroyView() so the view hierarchy is still there when ViewUtils clears
    // it.
    ViewUtils.clearRootView(getView());
    super.onDestroyView();
  }
}
