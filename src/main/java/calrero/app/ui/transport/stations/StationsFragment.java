/*
 * Runs a map screen with a draggable bottom sheet, tying location permissions, network tracking
 * and map callbacks together. onCreateView binds the views, sets up the sheet and asks for any
 * missing location permissions, and onViewCreated wires the toolbar and computes the sheet inset.
 * Once o receives the map it stores googleMap and calls moveCameraToLocation, which does nothing
 * before that. f sets cameraMoving and q clears it, copies values read from a CameraPosition into
 * static fields and calls loadStations, which defers itself in 200 ms steps while cameraMoving is
 * set. onResume and onPause pair the network callback with the 15 s offline fallback, sharing
 * networkAvailable and fallbackScheduled, and static fields carry zoom, camera target, sheet
 * padding and loadStage over to later instances.
 */
package calrero.app.ui.transport.stations;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import calrero.app.AppContainer;
import calrero.app.BasicApp;
import calrero.app.BottomBarListener;
import calrero.app.helper.StationItem;
import calrero.app.repository.StationRepository;
import calrero.app.ui.MainActivity;
import calrero.app.utils.NetworkUtils;
import calrero.beogradplus.BuildConfig;
import calrero.beogradplus.R;

import beogradplus.helper.LocationHelper;

import databinding.FragmentStationsBinding;
import databinding.MarkerInfoWindowBinding;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.google.android.gms.maps.model.q_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewmodel.StationsViewModel;

import marker.MapMarkerItem;

import java.util.ArrayList;
import java.util.stream.Collectors;

/**
 * Implements six interfaces from the maps package; the overrides f, g, p, q, k and o further down
 * are how calls from them reach this fragment.
 */
public class StationsFragment extends Fragment implements com.google.android.gms.maps.g_2,
                                                          com.google.android.gms.maps.c_2.g_2, com.google.android.gms.maps.c_2.f_2, com.google.android.gms.maps.c_2.d_2, com.google.android.gms.maps.c_2.e_2, com.google.android.gms.maps.c_2.q_2 {

    /**
     * Set from getActivity in onCreateView, where the cast throws ClassCastException if the host
     * is not a MainActivity; the network callback posts its updates to the UI thread through it.
     */
    public MainActivity activity;
    /**
     * Marker last chosen in k, or null; k compares against it to toggle the selection.
     */
    public q_2 selectedMarker = null;
    public BottomSheetBehavior bottomSheetBehavior;

    /**
     * Recomputed in onCreateView from requiredPermissions. The location button drops the ones
     * granted since, and onRequestPermissionsResult reads it.
     */
    public ArrayList<String> missingPermissions = new ArrayList<>();
    /**
     * Refilled on each result, so it holds only the permissions denied on the latest one.
     */
    public final ArrayList<String> deniedPermissions = new ArrayList<>();
    /**
     * Both location permissions are appended in onCreateView on every call, so a new view for the
     * same fragment instance adds them again.
     */
    public final ArrayList<String> requiredPermissions = new ArrayList<>();

    public TextView locationText;
    public ImageView locationIcon;

    public RecyclerView stationsList;
    public LinearLayout nearbyLayout;
    public LinearLayout favouritesLayout;
    public TextView emptyText;

    /**
     * Static, so it outlives this instance: starts at 15, q overwrites it with a value read from
     * the map, and both branches of moveCameraToLocation build their camera position with it.
     */
    public static float defaultZoom = 15;
    /**
     * Static camera coordinates, 0 until q stores values read from the map or the fallback branch
     * of moveCameraToLocation stores the default coordinates from resources.
     */
    public static double cameraLatitude = 0;
    public static double cameraLongitude = 0;

    public static boolean locationRequested;

    public LocationHelper locationHelper;
    /**
     * Static; the location button and f set it to 0, and loadStations only observes nearby
     * stations while it is 0.
     */
    public static int loadStage;
    /**
     * Any pending post of this runnable on locationHandler is cancelled in f.
     */
    public LocationUpdateRunnable locationRunnable;
    public final Handler locationHandler = new Handler();
    /**
     * Starts false and is written only on the UI thread; locationTimeoutRunnable reads it at the
     * moment it fires, not when it was posted.
     */
    public boolean networkAvailable = false;

    /**
     * Runs locationTimeoutRunnable; fallbackScheduled records whether a post is pending so
     * onResume and loadStations don't queue it twice.
     */
    public final Handler fallbackHandler = new Handler();
    public boolean fallbackScheduled = false;

    /**
     * Fires 15 s after being posted while offline. Because it rechecks networkAvailable then, a
     * network that returned in the meantime leaves the screen as it is; otherwise the panel,
     * header and content are swapped for the offline layout. The binding check is needed because
     * onDestroyView nulls binding while a post can still be queued.
     */
    public final Runnable locationTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so a later offline check can post it again.
            fallbackScheduled = false;
            if (!networkAvailable) {
                if (binding != null) {
                    binding.panelLayout.setVisibility(View.INVISIBLE);
                    binding.headerLayout.setVisibility(View.INVISIBLE);
                    binding.contentLayout.setVisibility(View.INVISIBLE);

                    binding.offlineLayout.setVisibility(View.VISIBLE);
                    binding.offlineButton.setOnClickListener(v -> {

                        // The package: URI names which app's details screen the settings intent
                        // opens.
                        Uri uri = Uri.parse("package:" + BuildConfig.APPLICATION_ID);
                        // create the intent to open the Application Settings
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    });
                }
            }
        }
    };

    /**
     * Registered as the default network callback in onResume and unregistered in onPause. Its
     * methods may arrive off the UI thread, so each change to networkAvailable is posted through
     * activity.runOnUiThread; the empty overrides leave the flag alone for those events.
     */
    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

        @Override
        public void onAvailable(Network network) {

            activity.runOnUiThread(() -> {
                networkAvailable = true;

            });
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {

        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {

        }

        @Override
        public void onBlockedStatusChanged(Network network, boolean blocked) {

        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {

        }

        @Override
        public void onLost(Network network) {
            activity.runOnUiThread(() -> networkAvailable = false);
        }

        @Override
        public void onUnavailable() {
            activity.runOnUiThread(() -> networkAvailable = false);
        }
    };

    /**
     * Static handler and callback; onDestroyView removes myCallback from this handler before
     * binding is cleared.
     */
    public static Handler mainHandler = new Handler();
    public static Runnable myCallback;
    /**
     * Static; reset to half expanded in onCreateView and then overwritten with each state the
     * sheet callback reports.
     */
    public static int sheetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
    /**
     * Static, so the last padding survives recreation of the view and of the fragment.
     */
    public static float sheetPadding;
    /**
     * Static, read from an integer resource in onCreateView, so every instance shares the last
     * value read.
     */
    public static int stationsShowDelay;
    /**
     * Null after onDestroyView; code that can run after the view is gone has to check it.
     */
    public FragmentStationsBinding binding;

    public NavController navController;

    public MapView mapView;
    /**
     * Null until o receives the map and again after onDestroy; moveCameraToLocation does nothing
     * while it is null, and the location button then skips moving the camera.
     */
    public com.google.android.gms.maps.c_2 googleMap;
    /**
     * Colour onSlide restores to the status bar whenever the sheet is not near the top.
     */
    public int statusBarColor;

    public NearbyStationsViewModel nearbyViewModel;
    public StationsViewModel stationsViewModel;
    public PinnedStationsViewModel pinnedViewModel;

    public final ArrayList<StationItem> stationItems = new ArrayList<>();
    public final ArrayList<MapMarkerItem> nearbyMarkers = new ArrayList<>();
    public final ArrayList<MapMarkerItem> favouriteMarkers = new ArrayList<>();

    /**
     * Bottom padding of sheetContent as inflated, captured before setSheetPadding changes it;
     * onSlide adds it into endTopMargin.
     */
    public int originalPaddingBottom = 0;
    /**
     * Read once in onCreateView; it is the padding onSlide computes at slide offset 0.
     */
    public int peekHeight = 0;
    /**
     * Set on the first layout pass in onViewCreated; until then it is 0, so endTopMargin in
     * onSlide is just peekHeight plus originalPaddingBottom.
     */
    public int sheetInset = 0;

    public String favouriteLabel;
    public String nearLabel;

    public AppContainer appContainer;
    public StationRepository stationRepository;
    public ConstraintLayout rootLayout;
    public FrameLayout bottomSheet;
    public LinearLayout sheetContent;
    public LinearLayout bottomPanel;

    @Override
    @SuppressLint({"WrongConstant", "UseCompatLoadingForDrawables"})
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (MainActivity) getActivity();

        binding = FragmentStationsBinding.inflate(inflater, container, false);
        View root = binding.root;

        stationsShowDelay = getResources().getInteger(R.integer.delay_for_showing_stations);

        // The helper receives this fragment as well as the activity; moveCameraToLocation later
        // reads its location fields.
        locationHelper = new LocationHelper(activity, this);

        // All three view models use this fragment as owner, so they last until the fragment itself
        // is destroyed, not just its view.
        nearbyViewModel = new ViewModelProvider(this).get(NearbyStationsViewModel.class);
        pinnedViewModel = new ViewModelProvider(this).get(PinnedStationsViewModel.class);

        stationsViewModel = new ViewModelProvider(this).get(StationsViewModel.class);

        appContainer = ((BasicApp) activity.getApplication()).getAppContainer();
        stationRepository = new StationRepository(activity);

        navController = NavHostFragment.findNavController(this);
        bottomPanel = binding.panelLayout;
        sheetContent = binding.contentLayout;
        rootLayout = binding.toolbar.toolbarLayout;

        bottomSheet = binding.bottomSheetLayout.bottomSheet;
        stationsList = binding.bottomSheetLayout.stationsList;
        locationText = binding.bottomSheetLayout.locationText;
        locationIcon = binding.mapLayout.locationButton;
        favouritesLayout = binding.bottomSheetLayout.favouritesLayout;
        nearbyLayout = binding.bottomSheetLayout.nearbyLayout;
        emptyText = binding.bottomSheetLayout.emptyText;

        mapView = binding.mapLayout.mapView;

        statusBarColor = ContextCompat.getColor(activity, R.color.status_bar);

        BottomBarListener bottomBarListener = new BottomBarListener();

        favouriteLabel = getString(R.string.favourite_stations);
        nearLabel = getString(R.string.near_station);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) sheetContent.getLayoutParams();

        // Looks up the platform dimension status_bar_height by name and uses it as sheetContent's
        // top margin; if the lookup returned 0, getDimensionPixelSize would throw
        // Resources.NotFoundException.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        params.topMargin = getResources().getDimensionPixelSize(resourceId);
        // Must be read before the setSheetPadding call below replaces the bottom padding.
        originalPaddingBottom = sheetContent.getPaddingBottom();

        mapView.b(savedInstanceState);
        mapView.O.h();
        mapView.a(this);

        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // Each new view starts half expanded, overwriting the static state left by an earlier
        // instance.
        sheetState = BottomSheetBehavior.STATE_HALF_EXPANDED;
        BottomSheetBehavior.from(bottomSheet).setState(sheetState);
        // Reapplies the static padding from the last setSheetPadding call, which is 0 on first
        // creation.
        setSheetPadding(sheetPadding);

        // Read after the state change; onSlide interpolates away from this value.
        peekHeight = bottomSheetBehavior.getPeekHeight();

        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

            // Each state in the switch is copied into the static sheetState and logged; any other
            // value leaves sheetState as it was.
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_DRAGGING:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_DRAGGING");
                        break;
                    case BottomSheetBehavior.STATE_SETTLING:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_SETTLING");
                        break;
                    case BottomSheetBehavior.STATE_EXPANDED:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_EXPANDED");
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_COLLAPSED");
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_HIDDEN");
                        break;
                    case BottomSheetBehavior.STATE_HALF_EXPANDED:
                        sheetState = newState;
                        Log.e("onStateChanged", "STATE_HALF_EXPANDED");
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // Holds the sheet view's own height.
                int screenHeight = bottomSheet.getHeight();

                // The condition below equals (screenHeight − endTopMargin) × (1 − slideOffset) <
                // 30. With height 2000, peekHeight 300, sheetInset 0 and original padding 40,
                // endTopMargin is 340 and 1660 × (1 − s) drops under 30 only once s passes about
                // 0.982.
                float endTopMargin = (peekHeight - sheetInset) + originalPaddingBottom;

                // Near the top the status bar turns transparent and the toolbar takes its colour
                if ((screenHeight - endTopMargin) - ((screenHeight - endTopMargin) * slideOffset) < 30) {
                    activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
                    rootLayout.setBackgroundColor(getResources().getColor(R.color.status_bar));
                } else {
                    activity.getWindow().setStatusBarColor(statusBarColor);
                    rootLayout.setBackgroundColor(Color.TRANSPARENT);
                }

                // Linear blend from peekHeight at offset 0 to the sheet height at offset 1: with
                // height 2000 and peekHeight 300, offset 0.5 gives 1000 + 150 = 1150 px of bottom
                // padding.
                float padding = (screenHeight * slideOffset) + (peekHeight - (peekHeight * slideOffset));
                setSheetPadding(padding);

            }
        };


        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        requiredPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        requiredPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);

        // Keeps only the permissions not yet granted; when both are granted the list is empty,
        // nothing is requested and the icon goes straight to current_location.
        missingPermissions = (ArrayList<String>) requiredPermissions.stream().filter(permission -> activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED).collect(Collectors.toList());
        if (missingPermissions.size() > 0) {
            // Request code 101 is the one onRequestPermissionsResult acts on.
            requestPermissions(missingPermissions.toArray(new String[missingPermissions.size()]), 101);
        } else {
            locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.current_location,
                    activity.getApplicationContext().getTheme()));
        }
        // Re-checks on every tap: permissions granted since onCreateView are dropped, and denied
        // entries no longer missing are dropped too, so the fallback in moveCameraToLocation only
        // re-requests what is still refused.
        locationIcon.setOnClickListener(v -> {
            missingPermissions.removeIf(permission -> activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
            deniedPermissions.retainAll(missingPermissions);
            if (missingPermissions.size() > 0) {
                // Asks through the activity, whereas onCreateView and moveCameraToLocation ask
                // through the fragment.
                ActivityCompat.requestPermissions(activity, missingPermissions.toArray(new String[0]), 101);
            } else {
                if (googleMap != null) {
                    // Resetting loadStage lets the next loadStations fetch nearby stations again.
                    loadStage = 0;
                    moveCameraToLocation();
                }
            }

        });

        // A long press on the location icon runs a StationActionRunnable with 0 a second later;
        // the search button's long press uses 1.
        StationActionRunnable runnable = new StationActionRunnable(this, 0);
        locationIcon.setOnLongClickListener(new LongPressDelayListener(runnable));

        return root;
    }

    /**
     * Stores the value in the static sheetPadding and applies it, rounded to the nearest pixel, as
     * sheetContent's bottom padding while setting the other three sides to 0. The parameter is a
     * Float, so a null argument throws when unboxed.
     */
    public void setSheetPadding(Float padding) {
        sheetPadding = padding;
        sheetContent.setPadding(0, 0, 0, Math.round(padding));
    }

    /**
     * Removes any pending post of myCallback from the static handler, then clears binding so work
     * that outlives the view, such as locationTimeoutRunnable, sees null and skips its UI changes.
     */
    @Override
    public void onDestroyView() {
        mainHandler.removeCallbacks(myCallback);
        super.onDestroyView();
        Log.d("SAD", "onDestroyView");
        binding = null;
    }

    /**
     * Releases the map objects, then unregisters locationHelper from its location manager only
     * when either location permission is still held; both map fields are nulled last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (googleMap != null) {
            googleMap.b();
        }
        if (mapView != null) {
            mapView.O.d();
            mapView.removeAllViews();

        }
        if (locationHelper != null && locationHelper.locationManager != null) {
            Context context = locationHelper.context;
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(context,
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationHelper.locationManager.removeUpdates(locationHelper);
            }
        }

        googleMap = null;
        mapView = null;
    }

    /**
     * Reverses onResume. Cancelling the offline fallback sits inside the ConnectivityManager null
     * check, so without a manager a posted fallback stays queued.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.O.g();

        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            cm.unregisterNetworkCallback(networkCallback);

            fallbackHandler.removeCallbacks(locationTimeoutRunnable);
            // Reset so onResume can post the fallback again if the app is still offline on return.
            fallbackScheduled = false;
        }
    }

    /**
     * Ignores grantResults and re-checks every entry of missingPermissions with
     * checkSelfPermission, rebuilding deniedPermissions from scratch. Only the first denied
     * permission picks the icon: current_location when a rationale would be shown,
     * location_missing otherwise; with nothing denied the icon is left unchanged.
     */
    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 101) {

            deniedPermissions.clear();
            for (String perm : missingPermissions) {
                boolean granted = activity.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;

                if (!granted) {
                    deniedPermissions.add(perm);
                }

            }
            if (deniedPermissions.size() > 0) {
                String permission = deniedPermissions.get(0);
                boolean showRationale = false;

                // Without a host showRationale stays false, so a detached fragment gets
                // location_missing.
                if (getHost() != null) {
                    showRationale = shouldShowRequestPermissionRationale(permission);
                }

                if (showRationale) {
                    locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.current_location,
                            activity.getApplicationContext().getTheme()));
                } else {
                    locationIcon.setImageDrawable(getResources().getDrawable(R.drawable.location_missing,
                            activity.getApplicationContext().getTheme()));
                }

            }
        }
    }

    /**
     * Registers the network callback that onPause unregisters. If NetworkUtils reports no network
     * and no fallback is pending, the flag is set offline and locationTimeoutRunnable is posted
     * for 15000 ms; fallbackScheduled takes the result of postDelayed, true only when the post was
     * queued.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.O.h();
        ConnectivityManager cm = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            cm.registerDefaultNetworkCallback(networkCallback);
        }
        if (!NetworkUtils.isNetworkAvailable(requireContext()) && !fallbackScheduled) {
            networkAvailable = false;
            fallbackScheduled = fallbackHandler.postDelayed(locationTimeoutRunnable, 15000);
        }
    }

    /**
     * With a location available and a map, refreshes the helper's coordinates from lastLocation
     * when it is non-null (otherwise keeps the stored ones), builds a CameraPosition there at
     * defaultZoom, hands it to the map, shows the helper's town and sets current_location. With a
     * map but no location it re-requests denied permissions, uses the default coordinates from
     * resources, which also go into the static camera fields, and sets location_missing. Without a
     * map it does nothing.
     */
    public void moveCameraToLocation() {
        if (locationHelper.locationAvailable && googleMap != null) {
            if (locationHelper.lastLocation != null) {
                locationHelper.longitude = locationHelper.lastLocation.getLongitude();
            }
            double longitude = locationHelper.longitude;
            if (locationHelper.lastLocation != null) {
                locationHelper.latitude = locationHelper.lastLocation.getLatitude();
            }
            double latitude = locationHelper.latitude;
            String currentTown = locationHelper.town;

            CameraPosition.a_2 builder = new CameraPosition.a_2();
            builder.b(new LatLng(latitude, longitude));

            builder.b = defaultZoom;

            CameraPosition position = builder.a();
            googleMap.e(com.google.android.gms.maps.b_2.a(position));

            locationText.setText(currentTown);
            locationIcon.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                    R.drawable.current_location));

        } else if (googleMap != null) {
            if (deniedPermissions.size() > 0) {
                requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), 101);
            }
            // Double.parseDouble throws NumberFormatException unless these resources are plain
            // decimal numbers: "44.8" parses, "44,8" does not.
            cameraLatitude = Double.parseDouble(getString(R.string.default_latitude_gps));
            cameraLongitude = Double.parseDouble(getString(R.string.default_longitude_gps));

            CameraPosition.a_2 builder = new CameraPosition.a_2();
            builder.b(new LatLng(cameraLatitude, cameraLongitude));

            builder.b = defaultZoom;

            CameraPosition position = builder.a();

            googleMap.e(com.google.android.gms.maps.b_2.a(position));
            locationIcon.setImageDrawable(ContextCompat.getDrawable(activity.getApplicationContext(),
                    R.drawable.location_missing));
        }
    }

    /**
     * Runs after onCreateView, so the bound fields it uses are already set.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Activity activity = requireActivity();
        // The display size is captured in pixels before the listeners are added, so both listeners
        // use the same numbers.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        bottomSheet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // E.g. a 1080 × 2400 display gives (2400 − 1080) + 184 = 1504; a display wider
                // than tall makes the first term negative. Removing the listener straight after
                // limits this to the first layout pass.
                sheetInset = (height - width) + 184;

                bottomSheet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        bottomPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.d("insetScreenPanel", "height:" + height + "," + bottomPanel.getY() + "," + bottomPanel.getBottom() + "," + "," + bottomPanel.getHeight() + ", insetTop:" + String.valueOf(sheetInset));
                // Removed after the first layout, so the panel position is logged once.
                bottomPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        binding.toolbar.backButton.setOnClickListener(v -> {
            navController.navigateUp();
        });

        // Starts the search activity from the clicked view's context.
        View.OnClickListener searchListener = v -> {
            v.getContext().startActivity(new Intent(v.getContext(), SearchStationsActivity.class));
        };

        final View toolbarSearchButton = binding.toolbar.searchButton;
        toolbarSearchButton.setOnClickListener(searchListener);


        StationActionRunnable actionRunnable = new StationActionRunnable(this, 1);

        toolbarSearchButton.setOnLongClickListener(new LongPressDelayListener(actionRunnable));
    }

    /**
     * Forwards the low-memory signal to the object held in the map view's field only when that
     * field is non-null.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        com.google.android.gms.dynamic.e_2 delegate = mapView.O.a;
        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    /**
     * Sets cameraMoving so loadStations keeps deferring, resets loadStage to 0 for the next load,
     * and cancels any pending locationRunnable on locationHandler.
     */
    @Override
    public void f() {
        cameraMoving = true;

        loadStage = 0;
        locationHandler.removeCallbacks(locationRunnable);
    }

    @Override
    public void g() {

    }

    @Override
    public void p() {
        Log.d("MapCamera", "Camera movement canceled.");
    }

    /**
     * Clears cameraMoving, then reads a CameraPosition from the map three separate times, storing
     * one value from the first read in defaultZoom and values from the second and third reads in
     * cameraLatitude and cameraLongitude; each RemoteException is rethrown unchecked as
     * RuntimeRemoteException. loadStations is called last, after cameraMoving is false, so it
     * proceeds at once instead of waiting.
     */
    @Override
    public void q() {
        cameraMoving = false;
        CameraPosition cameraPosition;
        try {
            cameraPosition = googleMap.a.O1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        defaultZoom = cameraPosition.P;

        CameraPosition latitudePosition;
        try {
            latitudePosition = googleMap.a.O1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        cameraLatitude = latitudePosition.O.O;

        CameraPosition longitudePosition;
        try {
            longitudePosition = googleMap.a.O1();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        cameraLongitude = longitudePosition.O.P;

        loadStations();
    }

    /**
     * Toggles the selection and returns true in every path. When a marker is selected its
     * delegate's o is called first, and tapping that same marker clears the selection. Otherwise
     * the tapped marker's delegate gets E and it becomes selectedMarker. E.g. tap A: A selected;
     * tap B: A gets o, B gets E, B selected; tap B again: B gets o, selection null.
     */
    @Override
    public boolean k(q_2 marker) {
        if (selectedMarker != null) {
            try {
                selectedMarker.a.o();
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
            if (selectedMarker.equals(marker)) {
                selectedMarker = null;
                return true;
            }
        }

        try {
            marker.a.E();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        selectedMarker = marker;

        return true;

    }


    /**
     * Called with the map object: calls b on it, passes this fragment to h, k, j and i, makes four
     * more calls on gMap.c().a, applies the raw map_style resource and posts a StationsTask. It
     * then sets an adapter and a StationsMapListener, stores the map in googleMap and calls
     * moveCameraToLocation, which does nothing unless googleMap is set, so those two steps must
     * stay in this order.
     */
    @SuppressLint("PotentialBehaviorOverride")
    @Override
    public void o(com.google.android.gms.maps.c_2 gMap) {
        gMap.b();
        gMap.h(this);
        gMap.k(this);
        gMap.j(this);
        gMap.i(this);
        try {
            gMap.c().a.W3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            gMap.c().a.g4();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            gMap.c().a.D3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            gMap.c().a.d3();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            // Customize the styling of the base map using a JSON object defined
            // in a raw resource file.
            com.google.android.gms.maps.model.p_2 mapStyleOptions =
                    com.google.android.gms.maps.model.p_2.v1(requireActivity(), R.raw.map_style);

            boolean success;
            try {
                success = gMap.a.T1(mapStyleOptions);
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }

            // A false result is only logged, and a missing resource is caught below; neither stops
            // the rest of the setup.
            if (!success) {
                Log.e("GOOGLE MAP STYLE", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e("GOOGLE MAP STYLE", "Can't find style. Error: ", e);
        }
        // Posted rather than run here, so on this thread the StationsTask starts only after o has
        // returned, by which time googleMap has been assigned.
        new Handler().post(new StationsTask(1, gMap));

        gMap.f(new com.google.android.gms.maps.c_2.b_2() {

            @Override
            public View c() {
                return null;
            }

            // Inflates a new view on every call, titled with the marker's a() text and with
            // detailsView shown; c returns null.
            @Override
            public View b(q_2 m) {

                final MarkerInfoWindowBinding markerUi = MarkerInfoWindowBinding.inflate(getLayoutInflater());

                LinearLayout infoWindow = markerUi.root;
                markerUi.titleText.setText(m.a());
                markerUi.detailsView.setVisibility(View.VISIBLE);

                return infoWindow;
            }
        });

        gMap.l(new StationsMapListener(this));
        // Assigned only now, so until this point moveCameraToLocation and the location button
        // leave the camera alone.
        googleMap = gMap;
        try {
            gMap.c().a.i2();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        moveCameraToLocation();

    }
    /**
     * Set by f and cleared by q; loadStations checks it and retries every 200 ms while it is true.
     */
    public boolean cameraMoving = false;

    /**
     * Returns early when there is no view, since getViewLifecycleOwner would throw then. Otherwise
     * it shows favouritesLayout, hides nearbyLayout and reattaches the pinned-stations observer
     * before deciding whether to load nearby stations.
     */
    public void loadStations() {

        if (getView() == null)
                return;

        if (cameraMoving) {

            // Each retry posts one new delayed call; the chain ends once q clears cameraMoving or
            // the view is gone.
            new Handler().postDelayed(() -> loadStations(), 200);
            return;
        }

        favouritesLayout.setVisibility(View.VISIBLE);
        nearbyLayout.setVisibility(View.GONE);

        StringBuilder logText = new StringBuilder();

        ArrayList<Integer> pinnedIds = new ArrayList<>();

        // Drops this view owner's observers on the LiveData returned here before adding one, so
        // when getPinnedStations returns the same LiveData repeated loads don't stack observers.
        appContainer.database.stationsDao().getPinnedStations().removeObservers(getViewLifecycleOwner());
        // Each delivery appends the ids to pinnedIds and to a comma-separated log, e.g. [12, 7]
        // adds 12 and 7 and writes "12, 7". Both are the same objects passed to
        // NearbyStationsCallback, so it sees whatever has been appended by the time it reads them.
        appContainer.database.stationsDao().getPinnedStations().observe(getViewLifecycleOwner(), list -> {


            for (int i = 0; i < list.size(); i++) {
                pinnedIds.add((int) list.get(i).longValue());

                if (i > 0) {
                    logText.append(", ");
                }

                logText.append(list.get(i).longValue());
            }
        });

        // Past the pinned observer, nothing more happens unless loadStage is 0.
        if (loadStage == 0) {
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                nearbyViewModel.nearbyStations.observe(getViewLifecycleOwner(), new NearbyStationsCallback(this, pinnedIds, logText, 0));
            } else if (!fallbackScheduled) {
                networkAvailable = false;
                fallbackScheduled = fallbackHandler.postDelayed(locationTimeoutRunnable, 15000);
            }
        }
    }
}
