/*
 * Shows Bluetooth scan results as a RecyclerView list of robot devices and passes a tapped entry
 * to a registered callback. Callers push each new scan through upData, which drops entries without
 * "alsrobot" in the name and redraws the list. Binding labels each row with the saved name of the
 * last connected robot when its MAC address matches, plus an RSSI-based distance and the address.
 * Clicks read the same list the rows were bound from, so the holder's position maps straight to a
 * ScanResult.
 */
package com.as.masterli.alsrobot.ui.bluetooth_connect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.utils.RssiUtil;
import com.as.masterli.alsrobot.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

import lilin.master_ble_library.data.ScanResult;

public class RobotDeviceAdapter extends RecyclerView.Adapter<RobotDeviceAdapter.ViewHolder> {
    public final static String TAG = "RobotDeviceAdapter";
    private LayoutInflater inflater;
    private List<ScanResult> scanResults;
    private OnDeviceAdapterCallBack onDeviceAdapterCallBack;

    public interface OnDeviceAdapterCallBack {
        void connectDevice(ScanResult device);
    }


    public RobotDeviceAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        scanResults = new ArrayList<>();
    }


    public void setOnDeviceAdapterCallBack(OnDeviceAdapterCallBack onDeviceAdapterCallBack) {
        this.onDeviceAdapterCallBack = onDeviceAdapterCallBack;
    }

    /**
     * Filters the given list in place, so the caller's list also loses the removed entries, and
     * then adopts that same list as the adapter's data. Stepping i back after each removal stops
     * the loop from skipping the element that shifts into slot i. For example, with non-matching
     * entries at 0 and 1, removing index 0 moves the second to 0, and i-- makes the loop test it
     * next.
     */
    public void upData(List<ScanResult> list) {
        // keep only devices whose name contains "alsrobot"
        if (list!=null) {
            for (int i = 0; i <list.size() ; i++) {
                if (list.get(i).getDevice().getName() == null || list.get(i).getDevice().getName().indexOf("alsrobot") ==-1){
                    list.remove(list.get(i));
                    i--;
                }
            }
        }

        scanResults = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.robot_device_item, parent, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition can be stale or -1 while the list is being rebuilt, so these
                // checks drop a click whose position no longer points into the current list
                // instead of reading out of range.
                if (scanResults == null || scanResults.size() == 0) {
                    return;
                }
                if (scanResults.size() <= viewHolder.getAdapterPosition()) {
                    return;
                }
                if (viewHolder.getAdapterPosition() < 0) {
                    return;
                }
                ScanResult device = scanResults.get(viewHolder.getAdapterPosition());

                if (onDeviceAdapterCallBack != null) {
                    onDeviceAdapterCallBack.connectDevice(device);
                }
            }
        });



        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScanResult scanResult = scanResults.get(position);
        String lastMac =SharedPreferencesUtils.getLastBluetoothMac();
        String lastName = SharedPreferencesUtils.getLastBluetoothName();
        // Renaming a row needs both a saved MAC and a saved name. If either is empty, every row
        // shows the scanned name, falling back to "AlsRobot" when the device reports none.
        if (lastMac.equals("") || lastName.equals("") ){
            holder.deviceName.setText(scanResult.getDevice().getName() == null ? "AlsRobot" : scanResult.getDevice().getName());
        }else {
            if (scanResult.getDevice().getAddress().equals(lastMac)){
                holder.deviceName.setText(lastName);
            }else {
                holder.deviceName.setText(scanResult.getDevice().getName() == null ? "AlsRobot" : scanResult.getDevice().getName());
            }

        }

        // The distance comes from RssiUtil, with an "m" suffix appended for display.
        String relativeDistance = RssiUtil.getDistance(scanResult.getRssi()) + "m";
        holder.deviceDistance.setText(String.format("%s", relativeDistance));

        holder.device_mac.setText(scanResult.getDevice().getAddress());
    }

    @Override
    public int getItemCount() {
        return scanResults.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        TextView deviceName;
        TextView deviceDistance;
        TextView device_mac;

        public ViewHolder(View v) {
            super(v);
            view = v;
            deviceName = view.findViewById(R.id.device_name);
            deviceDistance = view.findViewById(R.id.device_distance);
            device_mac = view.findViewById(R.id.device_mac);
        }
    }
}
