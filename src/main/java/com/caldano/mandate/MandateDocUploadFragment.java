/*
 * Loads one mandate's details, then lets the user photograph or pick a document image and uploads
 * it together with those details. Details arrive through the view model's LiveData and are kept in
 * mandateDetails, which every upload reads. A refresh opens the upload dialog. Its confirm action
 * leads to the camera (request type 1) and its cancel action to the gallery (type 2). On API 23
 * and above, each path is gated by a runtime check of the storage and camera permissions, and the
 * type is parked in pendingRequestType while a request is outstanding. A successful upload shows a
 * dialog whose OK returns result 101 to the activity and closes it.
 */
package com.caldano.mandate;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.FenroTro.R;
import com.example.emandatelib.model.RegisterMandateDetailsResponse;
import com.google.android.material.snackbar.Snackbar;
import com.caldano.CamsApplication;
import com.caldano.callbacks2.OnDialogActionListener;
import com.caldano.callbacks2.OnRefreshListener;
import com.caldano.databinding.MandateSummaryBaseBinding;
import com.caldano.utils.IntArrayUtil;
import com.caldano.utils.AppUtils;
import com.caldano.utils.NetworkUtil;
import com.caldano.utils.ValuationDialog;
import com.caldano.viewmodel.MandateDetailsViewModel;

import lib.camera.capture.ImageCaptureHelper;
import app.api.MandateApi;
import app.receiver.StatusReceiver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

public final class MandateDocUploadFragment extends Fragment implements OnRefreshListener, OnDialogActionListener {

    private String mandateId;
    private MandateSummaryBaseBinding binding;
    private MandateDetailsViewModel viewModel;
    /**
     * Requested together under code 0; checkPermissions needs all three granted before it acts.
     */
    private final String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Paths of files created for camera capture; uploadFirstImage sends the one at index 0.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private RegisterMandateDetailsResponse mandateDetails;
    private AlertDialog messageDialog;
    /**
     * Action to resume after a permission result: 1 is camera, 2 is gallery.
     */
    private int pendingRequestType = 1;

    /**
     * Bank name, account number, mandate id and PAN are read from mandateDetails, so the details
     * must have loaded first. The progress dialog shown here is closed in the receiver when the
     * API answers, and status "1" counts as success.
     */
    private void uploadFile(String imgPath) {
        if (NetworkUtil.isNetworkConnected(getActivity())) {
            CamsApplication.showProgressDialog(getActivity());
            String data = AppUtils.buildMandateJson(imgPath, mandateDetails.getBankName(), mandateDetails.getAccNo(), mandateDetails.getMandateId(), mandateDetails.getPan());
            new MandateApi().uploadImage(data, new StatusReceiver() {
                @Override
                public void onReceive(String status, String message) {
                    CamsApplication.dismissProgressDialog();
                    if (TextUtils.equals(status, "1")) {
                        showMessageDialog(message);
                    } else {
                        AppUtils.showInfoDialog(getActivity(), message);
                    }
                }
            });

        } else {
            AppUtils.showInfoDialog(getActivity(), "0");
            CamsApplication.dismissProgressDialog();
        }

    }

    private void showMessageDialog(String message) {
        // A previous dialog still on screen is dismissed, so only one is shown at a time.
        if (messageDialog != null) {
            if (messageDialog.isShowing())
                messageDialog.dismiss();
        }

        // Not cancelable, so OK is the only way out; it sets result code 101 with extra status "1"
        // and finishes the host activity.
        messageDialog = new AlertDialog.Builder(getActivity()).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("status", "1");
                        getActivity().setResult(101, returnIntent);
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mandate_doc_upload, container, false);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional here; without them mandateId stays null and is handed to the
        // factory as such.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mandateId = bundle.getString("mandate_id");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Application application = Objects.requireNonNull(getActivity()).getApplication();
        MandateDetailsViewModel.MandateDetailsViewModelFactory factory = new MandateDetailsViewModel.MandateDetailsViewModelFactory(
                application, getActivity(), mandateId, this);
        viewModel = ViewModelProviders.of(this, factory).get(MandateDetailsViewModel.class);
        observeViewModel(viewModel);
        // The layout binds the view model as summaryModel, and later the loaded response as
        // mandateModel.
        binding.setSummaryModel(viewModel);
    }

    private void observeViewModel(MandateDetailsViewModel viewModel) {
        viewModel.observeDetails().observe(getViewLifecycleOwner(), new Observer<RegisterMandateDetailsResponse>() {
            @Override
            public void onChanged(RegisterMandateDetailsResponse registerMandateDetailsResponse) {

                // A null value is treated as a failed load: the shimmer goes away but the details
                // card stays hidden.
                if (registerMandateDetailsResponse != null) {
                    binding.shimmerLayout.setVisibility(View.GONE);
                    binding.detailsCard.setVisibility(View.VISIBLE);

                    // Stored for uploadFile; before this point there are no details for an upload
                    // to read.
                    mandateDetails = registerMandateDetailsResponse;
                    binding.setMandateModel(registerMandateDetailsResponse);

                } else {

                    binding.shimmerLayout.setVisibility(View.GONE);
                    MandateDocUploadFragment.this.viewModel.showStatusDialog();

                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onRefresh() {
        // The dialog reports back to this fragment through onConfirm (camera) or onCancel
        // (gallery).
        ValuationDialog valuationDialog = new ValuationDialog();
        valuationDialog.showMandateUploadDialog(getActivity(), this);
    }

    public void uploadFirstImage() {
        try {
            // Nothing is sent when no capture was recorded, and any exception from the upload is
            // only logged.
            if (imagePaths.size() > 0) {
                uploadFile(imagePaths.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlePermissionResult(int[] grantResults, int requestCode) {
        // PERMISSION_GRANTED is 0. When IntArrayUtil.isAllZero passes, checkPermissions re-reads
        // the live permission state and runs the pending action only if all three are granted, so
        // a denial still blocks it.
        if (IntArrayUtil.isAllZero(grantResults)) {
            checkPermissions(requestCode);
        }

    }

    /**
     * Activity.checkSelfPermission exists from API 23, and the callers reach this method only on
     * that level or above. A request type other than 1 or 2 does nothing, even with every
     * permission granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkPermissions(int requestType) {
        if (((getActivity()).checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                ((getActivity()).checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) &&
                ((getActivity()).checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)) {
            switch (requestType) {
                case 1:
                    captureImage();
                    break;

                case 2:
                    pickImageFromGallery();
                    break;
            }


        } else {
            // Saved so that onRequestPermissionsResult can resume the same action.
            pendingRequestType = requestType;
            requestPermissionsWithRationale();
        }

    }

    private void captureImage() {
        try {

            Calendar cal = Calendar.getInstance();
            // The file sits at the root of external storage and is named after the current time in
            // milliseconds, so a value of 12345 gives 12345.jpg.
            File file = new File(Environment.getExternalStorageDirectory(), (String.valueOf(cal.getTimeInMillis()) + ".jpg"));

            // An existing file with that name is deleted and recreated, so the camera writes into
            // a fresh empty file. Creation failures are only logged, and capture still goes ahead.
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                file.delete();
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // The path is recorded before the camera starts, so uploadFirstImage can send it
            // later.
            imagePaths.add(file.getPath().trim());
            new ImageCaptureHelper(getActivity()).launchCamera(file, file.getPath().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void pickImageFromGallery() {
        Intent mImagePicker = new Intent(Intent.ACTION_GET_CONTENT);
        mImagePicker.setType("image/*");
        // Started from the activity, so the result with code 108 goes to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(mImagePicker, 108);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissionsWithRationale() {


        // The rationale snackbar appears when the system says it should for any of the three
        // permissions; otherwise the request goes out at once.
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                || shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {


            // LENGTH_INDEFINITE keeps the rationale until the user taps OK. The request uses code
            // 0, the only code onRequestPermissionsResult handles.
            final Snackbar snackbar = Snackbar.make(binding.rootLayout,
                    R.string.permission_camera_rationale, Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction(R.string.ok_button, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestPermissions(permissions, 0);
                }
            });
            snackbar.show();
        } else {
            requestPermissions(permissions, 0);
        }
    }


    /**
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Continues with the request type of the action that started the request.
            handlePermissionResult(grantResults, pendingRequestType);
        }
    }

    @Override
    public void onConfirm() {

        // Starts a fresh list for this attempt, so an earlier capture is not uploaded in place of
        // the new one.
        imagePaths = new ArrayList<>();
        // Below API 23, permissions are granted at install time, so the camera opens directly.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            captureImage();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(1);
        }

    }

    @Override
    public void onCancel() {
        // Same split as onConfirm, for the gallery with request type 2.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            pickImageFromGallery();
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions(2);

        }

    }

    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();

    }

    private HashMap viewCache;

    public void onImageResult(Intent data) {
        // A null intent, such as from a cancelled picker, is ignored. Failures converting the Uri
        // to a path are logged, any progress dialog is dismissed, a message is shown and nothing is
        // uploaded.
        if (data != null) {
            try {
                Uri imageUri = data.getData();
                // The content Uri from the picker is converted to a file path, because uploadFile
                // takes a path.
                String path = ValuationDialog.getFilePathFromUri(imageUri, Objects.requireNonNull(getActivity()));
                uploadFile(path);

            } catch (Exception e) {
                e.printStackTrace();
                CamsApplication.dismissProgressDialog();
                AppUtils.showInfoDialog(getActivity(), "Unable to upload the selected image. Please try again.");
            }
        }
    }
}
