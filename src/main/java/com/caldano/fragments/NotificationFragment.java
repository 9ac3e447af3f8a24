/*
 * Lists in-app notifications and marks one as read when it is tapped. onCreateView registers the
 * receiver and then loads the list through NotificationTask; the reply fills notifications and a
 * new NotificationAdapter. onItemClick stores the tapped position and sends an update request. On
 * a positive update reply, the receiver marks that entry read, lowers the app-wide unread count
 * and refreshes the adapter. notifications, adapter and selectedPosition are shared by these
 * calls, so an update reply needs a list reply to have been handled first.
 */
package com.caldano.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.adapters.NotificationAdapter;
import com.caldano.objects.NotificationResult;
import com.caldano.tasks.NotificationTask;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Objects;

public class NotificationFragment extends Fragment implements NotificationAdapter.NotificationClickListener {

    private LocalBroadcastManager broadcastManager;
    private RecyclerView notificationList;
    private TextView noDataView;

    private NotificationAdapter adapter;
    private ArrayList<NotificationResult> notifications;

    /**
     * Index of the last tapped notification; -1 until onItemClick runs.
     */
    private int selectedPosition = -1;

    private void initViews(View rootView) {

        notificationList = rootView.findViewById(R.id.notification_list);
        notificationList.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        notificationList.setLayoutManager(mLayoutManager);

        notificationList.setItemAnimator(new DefaultItemAnimator());

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(notificationList.getContext(),
                mLayoutManager.getOrientation());
        notificationList.addItemDecoration(dividerItemDecoration);

        noDataView = rootView.findViewById(R.id.no_data_tv);

        // Loading starts here, after onCreateView has registered the receiver.
        loadNotifications();
    }

    private void loadNotifications() {
        if (NetworkUtil.isNetworkConnected(getActivity())) {

            // Fields are joined with "#$#": operation name, user id and session id; the reply is
            // tagged notification_list_result.
            String params = "GET_INAPP_DETAILS" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId();

            NotificationTask notificationTask = new NotificationTask(getActivity(), "com.galvino.camsnewdesign.IN_APP_NOTIFICATION_RESULT_RECEIVER_ACTION", "notification_list_result");
            notificationTask.executeTask(AppUtils.buildArgUrl("/AdminDetails", params));

        } else {
            AppUtils.showInfoDialog(getActivity(), "Network lost or unavailable. \nTry again after a while or check mobile network settings.");
        }
    }

    /**
     * Reloads the list only when the intent's "status" extra is "1"; a null intent or any other
     * value does nothing.
     */
    public void onStatusChanged(Intent intent) {
        if (intent != null) {
            String status = intent.getStringExtra("status");

            if (TextUtils.equals(status, "1")) {
                loadNotifications();
            }
        }
    }

    @Override
    public void onItemClick(String messageType, int selectedPosition) {

        this.selectedPosition = selectedPosition;
        // Ten "#$#"-separated fields: operation name, user id, session id, URL-encoded spaces in
        // the fourth and sixth to ninth places, "Y" fifth and the message type last. Unlike
        // loadNotifications, this sends without a connectivity check.
        String params = "GET_INAPP_DETAILS" + "#$#" + CamsApplication.getUserId() + "#$#" + CamsApplication.getSessionId() + "#$#" + "%20" +
                "#$#" + "Y" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + "%20" + "#$#" + messageType;

        NotificationTask notificationTask = new NotificationTask(getActivity(), "com.galvino.camsnewdesign.IN_APP_NOTIFICATION_RESULT_RECEIVER_ACTION", "notification_update_result");
        notificationTask.executeTask(AppUtils.buildArgUrl("/AdminDetails", params));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_in_app_notification, container, false);
        broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(getActivity()));
        // Unregistering first means a second onCreateView on the same instance leaves a single
        // registration, so each reply is handled once.
        broadcastManager.unregisterReceiver(resultReceiver);
        broadcastManager.registerReceiver(resultReceiver, new IntentFilter("com.galvino.camsnewdesign.IN_APP_NOTIFICATION_RESULT_RECEIVER_ACTION"));
        initViews(rootView);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        broadcastManager.unregisterReceiver(resultReceiver);
    }

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if (TextUtils.equals(action, "com.galvino.camsnewdesign.IN_APP_NOTIFICATION_RESULT_RECEIVER_ACTION")) {
                String statusCode = intent.getStringExtra("service_status_code");

                if (TextUtils.equals(statusCode, "service_positive_result")) {

                    String serviceResult = intent.getStringExtra("service_result");

                    if (TextUtils.equals(serviceResult, "notification_list_result")) {

                        notifications = intent.getParcelableArrayListExtra("resultant_list");

                        // On an empty list only the no-data text is shown. The list is hidden
                        // and keeps its current adapter.
                        if (notifications.size() > 0) {
                            noDataView.setVisibility(View.GONE);

                            notificationList.setVisibility(View.VISIBLE);
                            // Each list reply gets a new adapter bound to this notifications list,
                            // which the update branch later edits in place.
                            adapter = new NotificationAdapter(getActivity(), notifications);
                            adapter.setClickListener(NotificationFragment.this);
                            notificationList.setAdapter(adapter);
                        } else {
                            notificationList.setVisibility(View.GONE);
                            noDataView.setText(R.string.no_notification);
                            noDataView.setVisibility(View.VISIBLE);
                        }

                    } else if (TextUtils.equals(serviceResult, "notification_update_result")) {

                        // The read mark is applied on the UI thread because it changes the
                        // adapter's data and then notifies the adapter.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // mark the clicked notification as read and lower the unread count
                                NotificationResult notification = notifications.get(selectedPosition);
                                notification.setReadStatus("Y");

                                // set writes back the same object; setReadStatus has already
                                // changed it inside the list.
                                notifications.set(selectedPosition, notification);

                                int count = CamsApplication.getNotificationCount();

                                // The count never drops below zero: 3 becomes 2, while 0 stays 0.
                                if (count > 0) {
                                    CamsApplication.setNotificationCount(--count);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        });
                    }

                } else {

                    // For the list request, a non-positive "No new notification" reply is shown
                    // like an empty list, and any other message appears in a dialog. Failed update
                    // replies are ignored.
                    String message = intent.getStringExtra("message");
                    String serviceResult = intent.getStringExtra("service_result");

                    if (TextUtils.equals(serviceResult, "notification_list_result")) {
                        if (TextUtils.equals(message, "No new notification")) {
                            notificationList.setVisibility(View.GONE);
                            noDataView.setText(R.string.no_notification);
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            AppUtils.showInfoDialog(getActivity(), message);
                        }
                    }
                }
            }
        }
    };
}
