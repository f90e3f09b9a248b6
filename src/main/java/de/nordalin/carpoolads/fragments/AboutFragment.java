package de.nordalin.carpoolads.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;

import de.nordalin.carpoolads.R;
import de.nordalin.carpoolads.activities.CarpoolActivity;
import de.nordalin.carpoolads.tools.common.CommonUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * @brief Fragment for about information
 */
public class AboutFragment  extends Fragment {
    /**
     * Create view
     * @param inflater for layout inflater
     * @param container for view group
     * @param savedInstanceState for bundle
     * @return the view
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);

        TextView year = view.findViewById(R.id.about_fragment_tv_year);
        year.setText(String.format(Locale.getDefault(), "\u00A9 %4d",Calendar.getInstance().get(Calendar.YEAR)));

        // set listener for ad consent button
        Button adconsent = view.findViewById(R.id.about_fragment_b_adconsent);
        // The cast requires the host activity to be a CarpoolActivity. requireNonNull throws if
        // the fragment is detached when the button is pressed.
        adconsent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pass it to activity
                ((CarpoolActivity) Objects.requireNonNull(getActivity())).showConsentDialog();
            }
        });

        // load ad
        AdView av = view.findViewById(R.id.about_fragment_av_ad);
        // The ad request is built from this view's context, as in the other fragments that show an
        // ad.
        av.loadAd(CommonUtils.getAdRequest(view.getContext()));

        return view;
    }
}
