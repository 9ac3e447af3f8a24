/*
 * Shows the joint holders of the selected folio as captioned rows, three consecutive list entries
 * per holder. The flat list is restored from CamsApplication in onActivityCreated and saved back,
 * marked as cached, in onSaveInstanceState. refresh either draws the cached list, shows the
 * no-joint-holder text, or builds a "#$#"-joined request that JointHolderTask runs. The result
 * returns as a local broadcast whose receiver stores the new list and draws it on the UI thread.
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.caldano.details;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.FenroTro.R;
import com.caldano.CamsApplication;
import com.caldano.tasks.JointHolderTask;
import com.caldano.utils.AppUtils;

import java.util.ArrayList;
import java.util.Objects;

public class JointHolderFragment extends Fragment {

	/**
	 * Flat list: entries 0–2 belong to the first holder, 3–5 to the second, and so on.
	 */
	private ArrayList<String> jointHolderList = new ArrayList<>();

	/**
	 * Indexed by the same position as jointHolderList, not by position within a holder, so it must
	 * be as long as the whole list.
	 */
	private String[] labels = null;

	private LinearLayout jointHolderLayout;

	private TextView noJointHolderTv;

	private LocalBroadcastManager broadcastManager;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// Runs after onCreate and onCreateView, so this restored list replaces the empty one
			// onCreate set.
			jointHolderList = new ArrayList<>();
			jointHolderList = CamsApplication.getJointHolders();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		broadcastManager = LocalBroadcastManager.getInstance(Objects.requireNonNull(
				getActivity()));
		IntentFilter jointHolderFilter = new IntentFilter("com.galvino.camsnewdesign.JOINT_HOLDER_DETAIL_RESULT_RECEIVER_ACTION");

		broadcastManager.registerReceiver(jointHolderReceiver, jointHolderFilter);

		// Emptied here; onActivityCreated later swaps in the application's copy.
		jointHolderList = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View jointHolderView = inflater.inflate(R.layout.fragment_jointholder_details, container, false);
		bindViews(jointHolderView);
		return jointHolderView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		broadcastManager.unregisterReceiver(jointHolderReceiver);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			CamsApplication.setJointHolders(jointHolderList);
			// Marking the list cached on every save makes the next refresh reuse it rather than
			// fetching, as long as it is non-empty.
			CamsApplication.setJointHoldersCached(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void bindViews(View view) {

		TextView fundNameTv = (TextView) view.findViewById(R.id.fund_name);
		TextView folioNumberTv = (TextView) view
				.findViewById(R.id.folio_number_tv);

		jointHolderLayout = (LinearLayout) view.findViewById(R.id.group_layout);
		noJointHolderTv = (TextView) view.findViewById(R.id.joint_holder_detail_tv);

		// Fund name and folio are written once when the view is bound; refresh does not update
		// them.
		jointHolderLayout.setVisibility(View.VISIBLE);
		fundNameTv.setText(CamsApplication.getFundName());
		folioNumberTv.setText(CamsApplication.getFolioNumber());

		labels = getActivity().getResources().getStringArray(
				R.array.joint_holder_label_array);
	}

	private BroadcastReceiver jointHolderReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The status code is read before the action is checked; it is only used once the
			// action matches.
			String statusCode = intent.getStringExtra("service_status_code");

			if (TextUtils.equals(action, "com.galvino.camsnewdesign.JOINT_HOLDER_DETAIL_RESULT_RECEIVER_ACTION")) {
				if (TextUtils.equals(statusCode, "service_positive_result")) {
					String serviceResult = intent.getStringExtra("service_result");
					// Only results tagged "joint_holder_information" are drawn; other positive
					// results are ignored.
					if (TextUtils.equals(serviceResult, "joint_holder_information")) {
						jointHolderLayout.setVisibility(View.VISIBLE);
						noJointHolderTv.setVisibility(View.GONE);
						jointHolderList = intent.getStringArrayListExtra("resultant_list");
						showJointHolders();
					}
				} else if (TextUtils.equals(statusCode, "Error")) {
					String serviceResult = intent.getStringExtra("service_result");
					String message = intent.getStringExtra("message");
					// A session-expired message takes precedence and opens the login dialog
					// without touching the layout.
					if (TextUtils.equals(message, "Your session has expired")) {
						AppUtils.showLoginDialog(
								getActivity(), message);
					} else if (TextUtils.equals(serviceResult, "joint_holder_information")) {
						jointHolderLayout.setVisibility(View.GONE);
						noJointHolderTv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	};

	private void showJointHolders() {
		// An empty list draws nothing, so previously added rows stay on screen.
		if (jointHolderList.size() > 0) {
			Objects.requireNonNull(getActivity()).runOnUiThread(this::populateJointHolders);
		}
	}

	@SuppressLint("InflateParams")
	private void populateJointHolders() {
		/** setting created joint holder values **/
		LayoutInflater inflater = getActivity().getLayoutInflater();
		TextView labelTv;
		TextView labelValueTv;
		// Holder counter, raised at the first entry of each group of three.
		int holderNumber = 0;
		jointHolderLayout.setVisibility(View.VISIBLE);
		if (null != jointHolderLayout) {
			jointHolderLayout.removeAllViews();
		}

		for (int index = 0; index < jointHolderList.size(); index++) {
			View jointHolderItemView = inflater.inflate(
					R.layout.jointholder_details_item, null);
			labelTv = jointHolderItemView
					.findViewById(R.id.joint_holder_details);
			labelValueTv = jointHolderItemView
					.findViewById(R.id.joint_holder_value);
			// Each joint holder takes three consecutive entries
			if (index % 3 == 0) {
				holderNumber = holderNumber + 1;
			}
			labelTv.setText("Joint Holder" + holderNumber + " " + labels[index]);
			labelValueTv.setText(jointHolderList.get(index));
			jointHolderLayout.addView(jointHolderItemView);
		}
	}

	public void refresh() {
		// The joint-holder flag must equal "Y" exactly; null or any other value shows the
		// no-joint-holder text and returns.
		if (!CamsApplication.refreshRequired || CamsApplication.isJointHoldersCached()
				|| (!TextUtils.equals(CamsApplication.getJointHolderFlag(), "Y"))) {
			if (!TextUtils.equals(CamsApplication.getJointHolderFlag(), "Y")) {
				jointHolderLayout.setVisibility(View.GONE);
				noJointHolderTv.setVisibility(View.VISIBLE);
				return;
			}

			// A null or empty list is fetched even on the cache branch; otherwise the cached list
			// is drawn.
			if ((null == jointHolderList)
					|| (jointHolderList.size() < 1)) {
				requestJointHolders();
			} else {
				showJointHolders();
			}
		} else {
			// Reached only when a refresh is required, nothing is cached and the flag is "Y".
			requestJointHolders();
		}
	}

	// Request parameters are joined with the "#$#" separator
	private void requestJointHolders() {
		// Fourteen fields in order: user id, session id, device id, "PROFILE_DATA", trimmed folio
		// number, seven "%20" placeholders, "P" and the auth token.
		StringBuilder validation = new StringBuilder();
		validation.append(CamsApplication.getUserId());
		validation.append("#$#");
		validation.append(CamsApplication.getSessionId());
		validation.append("#$#");
		validation.append(CamsApplication.getDeviceId());
		validation.append("#$#");
		validation.append("PROFILE_DATA");
		validation.append("#$#");
		// getFolioNumber must not be null here, since trim is called on it directly.
		validation.append(CamsApplication.getFolioNumber().trim());
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("%20");
		validation.append("#$#");
		validation.append("P");
		validation.append("#$#");
		validation.append(AppUtils.orEncodedBlank(CamsApplication.getAuthToken()));

		JointHolderTask task = new JointHolderTask(getActivity(),
				CamsApplication.getFundName());
		// The outcome is delivered later to jointHolderReceiver, not returned.
		task.executeTask(AppUtils.buildArgUrl("/GetDetails", validation.toString()));
	}
}
