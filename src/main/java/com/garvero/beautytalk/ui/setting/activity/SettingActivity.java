/*
 * Settings screen that loads stored and server-side settings into switches, writes each change
 * back, and runs account, cleanup and location actions. initViews reads the NIM notification
 * toggle, the app data store, the private "config" preferences and the friend service's notify
 * flag, and it also creates prefsEditor, which later listeners use, so it must run before they
 * fire. Clicks go through onViewClicked by view id, and destructive actions wait behind a
 * confirmation dialog. Location runs in this order: initLocationClient, then
 * requestLocationPermission, which starts the client when a permission is granted; the listener
 * then calls updateLocation, and the client is stopped after the upload or in onDestroy.
 */
package com.garvero.beautytalk.ui.setting.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.garvero.beautytalk.R;
import com.garvero.beautytalk.app.MsApplication;
import com.garvero.beautytalk.greendao.GreenDaoManager;
import com.garvero.beautytalk.module.bean.CustomerCenterBean;
import com.garvero.beautytalk.module.bean.CustomerExtInfoBean;
import com.garvero.beautytalk.module.bean.DeleteCallLogEvent;
import com.garvero.beautytalk.module.bean.HttpResponse;
import com.garvero.beautytalk.module.http.exception.ApiException;
import com.garvero.beautytalk.module.http.exception.HttpSubscriber;
import com.garvero.beautytalk.ui.base.SimpleActivity;
import com.garvero.beautytalk.ui.mine.activity.MarkListActivity;
import com.garvero.beautytalk.ui.mine.model.BooleanHolder;
import com.garvero.beautytalk.ui.msg.nim.config.NimConfigHelper;
import com.garvero.beautytalk.ui.msg.nim.config.NimPreferences;
import com.garvero.beautytalk.util.AudioCacheDir;
import com.garvero.beautytalk.util.DensityUtil;
import com.garvero.beautytalk.util.DialogUtils;
import com.garvero.beautytalk.util.LogUtil;
import com.garvero.beautytalk.util.ScreenUtils;
import com.garvero.beautytalk.util.TimeFormatUtil;
import com.garvero.beautytalk.util.ToastUtils;
import com.garvero.beautytalk.util.rx.RxBus;
import com.garvero.beautytalk.util.rx.RxTransformers;
import com.garvero.beautytalk.widget.switchbtn.SwitchButton;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

public class SettingActivity extends SimpleActivity {

	@BindView(R.id.rl_group_im) RelativeLayout mRlGroupIm;
	@BindView(R.id.tv_title) TextView mTvTitle;
	@BindView(R.id.sbtn_msg_tip) SwitchButton mSbtnMsgTip;
	@BindView(R.id.sbtn_bill_notice) SwitchButton mSbtnBillNotice;
	@BindView(R.id.sbtn_pay_error) SwitchButton mSbtnPayError;
	@BindView(R.id.sbtn_group_notice) SwitchButton mSbtnGroupNotice;
	@BindView(R.id.sbtn_emoji_search) SwitchButton mSbtnEmojiSearch;
	@BindView(R.id.rl_open_notification) RelativeLayout mRlOpenNotify;
	@BindView(R.id.layout_pay) RelativeLayout mRlPay;
	@BindView(R.id.rl_clear_chated) RelativeLayout mRlClearChat;
	@BindView(R.id.rl_clear_call) RelativeLayout mRlClearCall;
	@BindView(R.id.rl_order) RelativeLayout mRlOrder;

	/**
	 * Editor for the private "config" preferences, which hold the "isClosePayError" and
	 * "isOpenDisturb" keys. It stays null until initViews runs.
	 */
	private SharedPreferences.Editor prefsEditor;

	@Override protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override protected void injectDependencies() {
		getActivityComponent().inject(this);
	}

	@Override protected void initViews() {
		mTvTitle.setText(R.string.tx_setting);
		SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
		prefsEditor = preferences.edit();
		boolean isOpenNotification = NimPreferences.getNotificationToggle();
		mSbtnMsgTip.setChecked(isOpenNotification);
		// When the "emoji_search" key was never written, the switch starts on.
		boolean openEmojiSearch = MsApplication.getDataStore().getBoolean("emoji_search", true);
		mSbtnEmojiSearch.setChecked(openEmojiSearch);
		// The value set here is replaced on the next line by the friend service's stored notify
		// flag for Notification_ID.
		mSbtnBillNotice.setChecked(true);
		boolean aBoolean = NIMClient.getService(FriendService.class).isNeedMessageNotify(Notification_ID);
		mSbtnBillNotice.setChecked(aBoolean);
		CustomerCenterBean customerCenterBean = MsApplication.customerCenter;
		// When customerCenter is null, the group-notice switch is hidden, so its listener, which
		// dereferences customerCenter, cannot be reached by the user.
		if (customerCenterBean != null) {
			mRlGroupIm.setVisibility(MsApplication.isMale ? View.VISIBLE : View.GONE);
			// Only "1" counts as on; the listener stores "1" for on and "2" for off.
			mSbtnGroupNotice.setChecked("1".equals(customerCenterBean.harassSwitchStatus));
		} else {
			mSbtnGroupNotice.setVisibility(View.GONE);
		}
		mSbtnPayError.setChecked(preferences.getBoolean("isClosePayError", false));
		// These four rows are hidden whatever the state, so their click cases below are not
		// reachable from the screen.
		DensityUtil.setViewsVisible(false, mRlPay, mRlOpenNotify, mRlClearChat, mRlOrder);
	}

	@Override protected void initListeners() {
		mSbtnMsgTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton compoundButton, boolean open) {
				// One switch drives both the notification and ring toggles. The saved status-bar
				// config is read, its ring flag is changed, and it is saved and pushed to the NIM
				// client, so the stored and live configs match.
				NIMClient.toggleNotification(open);
				NimConfigHelper.setNotificationToggle(open);
				NimConfigHelper.setRingToggle(open);
				StatusBarNotificationConfig config = NimConfigHelper.getStatusConfig();
				config.ring = open;
				NimConfigHelper.setStatusConfig(config);
				NIMClient.updateStatusBarNotificationConfig(config);
			}
		});
		mSbtnBillNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Sets the message-notify flag for account Notification_ID. The callbacks do
				// nothing, so the switch keeps the user's choice whatever the result.
				NIMClient.getService(FriendService.class)
						.setMessageNotify(Notification_ID, isChecked)
						.setCallback(new RequestCallback<Void>() {
							@Override public void onSuccess(Void param) {
							}

							@Override public void onFailed(int code) {
							}

							@Override public void onException(Throwable exception) {

							}
						})

				;
			}
		});

		mSbtnPayError.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Written at once with apply, which saves in the background; initViews reads it
				// back with false as the default.
				prefsEditor.putBoolean("isClosePayError", checked).apply();
			}
		});

		mSbtnGroupNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				// Local state changes before the request. Only a non-zero response code reverts
				// the switch, without calling this listener again.
				MsApplication.customerCenter.harassSwitchStatus = checked ? "1" : "2";
				// The server takes "OPEN"/"OFF", while the local field uses "1"/"2". For example,
				// turning the switch on stores "1" and sends "OPEN"; a reply code of 1 sets the
				// switch back to off and stores "2".
				addSubscribe((Disposable) apiService.setHarassSetting(checked ? "OPEN" : "OFF")
						.compose(RxTransformers.applySchedulers())
						.subscribeWith(new HttpSubscriber<HttpResponse<Object>>(context) {
							@Override public void onNext(HttpResponse<Object> response) {
								if (response.getCode() == 0) {
									ToastUtils.show(checked ? "已开启" : "已关闭");
								} else {
									mSbtnGroupNotice.setCheckedNoEvent(!checked);
									MsApplication.customerCenter.harassSwitchStatus = checked ? "2" : "1";
								}
							}

							// On a transport or API error, only the base handler runs, and the
							// switch and local status keep the new value.
							@Override protected void onError(ApiException e) {
								super.onError(e);
							}
						}));
			}
		});

		mSbtnEmojiSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
				MsApplication.getDataStore().put("emoji_search", checked);
			}
		});
	}

	/**
	 * Account id shared by the bill-notice read in initViews and the write in its listener.
	 */
	static final String Notification_ID = "10001";

	/**
	 * The ids are given as plain numbers. Only an id that matches a case in the switch below does
	 * anything, because the switch has no default.
	 */
	@OnClick({
			2131296919, 2131297379, 2131297385, 2131297419, 2131297420, 2131297393, 2131297395, 2131297394,
			2131297416, 2131297378, 2131297401, 2131297439, 2131297421, 2131298116, 2131297433, 2131297023,
			2131297429, 2131297413, 2131297411
	}) public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_return:
				finish();
				break;
			case R.id.rl_black_list:
				openActivity(new Intent(context, BlacklistActivity.class));
				break;
			case R.id.rl_about_hk:
				openActivity(new Intent(context, AboutActivity.class));
				break;
			case R.id.rl_account_safe:
				openActivity(new Intent(context, AccountSecurityActivity.class));
				break;

			case R.id.rl_secrecy_setting:
				openActivity(new Intent(context, SecrecySettingActivity.class));
				break;
			case R.id.rl_one_step_gone:
				openActivity(new Intent(context, OneKeyStealthActivity.class));
				break;
			// Deletes the audio cache directory through clearCacheFiles, which also dismisses the
			// dialog.
			case R.id.rl_clear_cache:
				DialogUtils.showDialog(context, R.string.ensure_clear_cache, R.string.txt_ensure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clearCacheFiles(dialog);
							}
						}, R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;
			// Call records are cleared on the server; see clearCallLogs for how other screens are
			// told.
			case R.id.rl_clear_call:
				DialogUtils.showDialog(context, R.string.ensure_clear_call, R.string.txt_ensure,
						new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								clearCallLogs();
								dialog.dismiss();
							}
						}, R.string.cancel, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;

			case R.id.tv_logout:
				logout();
				break;
			case R.id.rl_open_notification:
				enableNotifications();
				break;
			case R.id.rl_clear_chated:
				DialogUtils.showDialog(context, R.string.ensure_clear_chat, R.string.txt_ensure,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								clearChatHistory();
								dialog.dismiss();
							}
						}, R.string.cancel, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;
			case R.id.rl_reset_app:
				DialogUtils.showDialog(context, R.string.tx_reset_app_tips, R.string.txt_ensure,
						new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								// From API 19, clearApplicationUserData wipes the app's data and
								// the system ends the process. Older devices delete the data
								// directory by hand and schedule a relaunch instead.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
									ActivityManager am =
											(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
									am.clearApplicationUserData();
								} else {
									clearAppCache();
									//重启应用
									Intent i = context.getPackageManager()
											.getLaunchIntentForPackage(context.getPackageName());
									// FLAG_ONE_SHOT lets this launch intent fire only once; the
									// alarm fires it 500 ms after the current wall-clock time
									// (RTC).
									PendingIntent restartIntent =
											PendingIntent.getActivity(MsApplication.getAppContext(), 0, i,
													PendingIntent.FLAG_ONE_SHOT);
									AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
									mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
								}
								dialog.dismiss();
							}
						}, R.string.cancel, new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				break;
			case R.id.rl_open_permission:
				requestPermissions();
				break;
			case R.id.rl_mark_list:
				openActivity(new Intent(context, MarkListActivity.class));
				break;
			// The client must exist before the request, because a grant calls startLocation on
			// aMapLocationClient.
			case R.id.rl_location:
				initLocationClient();
				requestLocationPermission();
				break;
		}
	}

	/**
	 * The parent of the cache directory is the app's data directory. Every entry in it except
	 * "lib" is deleted; for example, with cache, shared_prefs, databases and lib, the first three
	 * go.
	 */
	public void clearAppCache() {
		File cacheFile = getCacheDir();
		final File parentFile = new File(cacheFile.getParent());
		if (parentFile.exists()) {
			String[] fileNames = parentFile.list();
			for (String fileName : fileNames) {
				if (!fileName.equals("lib")) {
					deleteFileTree(new File(parentFile, fileName));
				}
			}
		}
	}

	// 删除文件
	public boolean deleteFileTree(File file) {
		// Children are deleted first because File.delete fails on a non-empty directory. The first
		// failure stops the walk and returns false, leaving the remaining entries in place.
		if (file != null && file.isDirectory()) {
			String[] children = file.list();
			for (int i = 0; i < children.length; i++) {
				if (!deleteFileTree(new File(file, children[i]))) return false;
			}
		}
		// For a plain file, or after all children are gone, the result is whether the entry itself
		// was deleted.
		return file.delete();
	}

	/**
	 * Opens the system notification settings for this app through ScreenUtils.
	 */
	private void enableNotifications() {
		// 开启通知
		ScreenUtils.openNotificationSettings(context, true);

	}

	private void clearCallLogs() {
		addSubscribe(apiService.clearCallRecords().subscribeWith(new HttpSubscriber<HttpResponse<Object>>(context) {
			@Override public void onNext(HttpResponse<Object> response) {
				// A zero code posts DeleteCallLogEvent on RxBus so subscribers can drop their call
				// lists; any other code shows the server's message.
				if (response.getCode() == 0) {
					RxBus.getInstance().post(new DeleteCallLogEvent());
				} else {
					ToastUtils.show(response.getMessage());
				}
			}

			@Override protected void onError(ApiException e) {
				super.onError(e);
				// The toast shows the error code followed directly by the display message, with no
				// separator.
				ToastUtils.show(e.getCode() + e.getDisplayMessage());
			}
		}));
	}

	private void requestPermissions() {
		// The permission request only starts after the user confirms the explanation dialog.
		DialogUtils.showPermissionDialog(context, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// requestEach emits one Permission per name, seven in all. Each result is only
				// logged, since every case in the switch does nothing.
				addSubscribe(new RxPermissions(context).requestEach(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
						Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.READ_PHONE_STATE)
						.subscribe(new Consumer<Permission>() {
							@Override public void accept(Permission permission) throws Exception {
								Log.d("SkinActivity", "permission = " + permission);
								switch (permission.name) {
									case Manifest.permission.CAMERA:
										break;
									case Manifest.permission.RECORD_AUDIO:
										break;
									case Manifest.permission.WRITE_EXTERNAL_STORAGE:
										break;
									case Manifest.permission.READ_EXTERNAL_STORAGE:
										break;
									case Manifest.permission.ACCESS_FINE_LOCATION:
										break;
									case Manifest.permission.ACCESS_COARSE_LOCATION:
										break;
									case Manifest.permission.READ_PHONE_STATE:
										break;
								}
							}
						}));
				dialog.dismiss();
			}
		});
	}

	private void clearChatHistory() {
		// Clears the local NIM message database; server-side history is not touched here.
		NIMClient.getService(MsgService.class).clearMsgDatabase(true);
	}

	/*
		免打扰设置
	 */
	private void setDoNotDisturb(final boolean enabled) {
		// Push is enabled or disabled first, and only on success are notifications toggled and
		// "isOpenDisturb" saved. On failure, both stay unchanged.
		NIMClient.getService(MixPushService.class).enable(enabled).setCallback(new RequestCallback<Void>() {
			@Override
			public void onSuccess(Void param) {
				try {
					NIMClient.toggleNotification(enabled);
				} catch (Exception e) {
					e.printStackTrace();
				}
				prefsEditor.putBoolean("isOpenDisturb", enabled);
				prefsEditor.apply();
			}

			@Override public void onFailed(int code) {
			}

			@Override public void onException(Throwable exception) {
			}
		});
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Stops the location client so it does not keep reporting after the screen is gone.
		stopLocation();
	}

	private void logout() {
		// Removes the stored user row by customerId, clears the in-memory user, posts
		// BooleanHolder(true) on RxBus for listeners elsewhere, signs the analytics profile off
		// and closes the screen.
		GreenDaoManager.getInstance().deleteUser(MsApplication.customerId);
		MsApplication.setUserBean(null);
		RxBus.getInstance().post(new BooleanHolder(true));
		MobclickAgent.onProfileSignOff();
		finish();
	}

	private void clearCacheFiles(DialogInterface dialog) {
		String directory = AudioCacheDir.getPath();
		// The path comes from AudioCacheDir, and the dialog is dismissed after deletion.
		AudioCacheDir.delete(new File(directory));
		dialog.dismiss();
	}

	/**
	 * The last province and city from a successful fix; they are passed on to updateLocation.
	 */
	private String province;
	private String city;

	private AMapLocationClient aMapLocationClient;

	/**
	 * This listener is a single field, so successCount lasts as long as the activity, across
	 * repeated location taps. Only error-free fixes count: the first three are uploaded, and the
	 * fourth stops the client without uploading. Fixes with a non-zero error code are logged and
	 * toasted but not counted.
	 */
	public AMapLocationListener locationListener = new AMapLocationListener() {
		private int successCount = 0;

		@Override public void onLocationChanged(AMapLocation aMapLocation) {
			if (aMapLocation != null) {
				if (aMapLocation.getErrorCode() == 0) {
					successCount++;
					if (successCount > 3) {
						stopLocation();
						return;
					}

					// replace removes every occurrence of the character, not only a trailing one.
					city = aMapLocation.getCity().replace("市", "");
					province = aMapLocation.getProvince();

					Log.d("SkinActivity", "locationCity = " + city + ",mLocationProvince = " + province);

					double longitude = aMapLocation.getLongitude();
					double latitude = aMapLocation.getLatitude();

					updateLocation(province, city, longitude, latitude);
				} else {
					LogUtil.debug("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation
							.getErrorInfo());
					ToastUtils.show("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:"
							+ aMapLocation.getErrorInfo());
					aMapLocation.getErrorCode();
				}
			} else {
				ToastUtils.show("aMapLocation为空");
				LogUtil.debug("SkinActivity", "aMapLocation为空");
			}
		}
	};

	private void initLocationClient() {
		// A new client replaces the reference on each tap, and the shared listener is attached to
		// it.
		aMapLocationClient = new AMapLocationClient(context.getApplicationContext());
		//设置定位回调监听
		aMapLocationClient.setLocationListener(locationListener);
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		// Battery-saving mode with address lookup, which is needed for getCity and getProvince,
		// and a 30-second HTTP timeout.
		mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
		mOption.setNeedAddress(true);
		mOption.setHttpTimeOut(30 * 1000);
		aMapLocationClient.setLocationOption(mOption);
	}

	private void requestLocationPermission() {
		addSubscribe(new RxPermissions(context).requestEach(
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
				.subscribe(new Consumer<Permission>() {
					@Override public void accept(Permission permission) throws Exception {
						// Each granted permission calls startLocation, so one tap can start the
						// client up to three times, once for each of the three permissions.
						if (permission.granted) {
							// `permission.name` is granted !
							aMapLocationClient.startLocation();
							Log.d("SkinActivity", permission.name + " is granted.");
						} else if (permission.shouldShowRequestPermissionRationale) {
							// Denied permission without ask never again
							Log.d("SkinActivity", permission.name + " is denied. More info should be provided.");
							ToastUtils.show("用户拒绝了该权限，没有选中『不再询问』");
						} else {
							// Denied permission with ask never again
							Log.d("SkinActivity", permission.name + " is denied.");
							ToastUtils.show("用户拒绝了该权限，并且选中『不再询问』");
						}
					}
				}));
	}

	private void updateLocation(String province, String city, double longitude, double latitude) {
		// A blank city skips the upload and only stops the client.
		String trim = city.trim();
		if (!TextUtils.isEmpty(trim)) {
			// The trimmed city is formatted by TimeFormatUtil before it is sent with the province
			// and coordinates.
			String address = TimeFormatUtil.formatCityName(trim);
			addSubscribe((Disposable) apiService.updateCurrentCity(province, address, longitude, latitude)
					.compose(RxTransformers.applySchedulers())
					.subscribeWith(new HttpSubscriber<HttpResponse<CustomerExtInfoBean>>() {
						@Override public void onNext(HttpResponse<CustomerExtInfoBean> response) {
							LogUtil.debug("SkinActivity", "地址更新成功: " + address);
							ToastUtils.show("地址更新成功: " + address);
							// onNext, onError and onComplete each stop the client, so location
							// stops whether the upload succeeds or fails.
							stopLocation();
						}

						@Override public void onError(Throwable t) {
							super.onError(t);
							stopLocation();
						}

						@Override public void onComplete() {
							super.onComplete();
							stopLocation();
						}
					}));
		} else {
			stopLocation();
		}
	}

	/**
	 * The null check covers onDestroy when location was never started. The reference is not
	 * cleared, so later calls call onDestroy on the same client again.
	 */
	private void stopLocation() {
		if (aMapLocationClient != null) {
			aMapLocationClient.onDestroy();
		}
	}
}
