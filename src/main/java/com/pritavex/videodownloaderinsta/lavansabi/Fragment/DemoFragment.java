/*
 * Shows a four-step picture walkthrough: the left and right arrows move a 1-based step counter,
 * update the step label and load the matching drawable into the image with Glide. The counter pos
 * indexes images as pos-1, so step 1 shows step01 and step 4 shows step04.
 */
package com.pritavex.videodownloaderinsta.lavansabi.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.pritavex.videodownloaderinsta.lavansabi.R;

public class DemoFragment extends Fragment implements View.OnClickListener{

    public ImageView step_image;
    private ImageView left_arrow,right_arrow;

    boolean firstclick =false;

    /**
     * Drawables for steps 1 to 4 in order; the arrow bounds assume exactly four entries.
     */
    public int[] images={R.drawable.step01,R.drawable.step02,R.drawable.step03,
    R.drawable.step04};

    public TextView step;
    /**
     * Current step number, starting at 1; the arrow checks keep it between 1 and 4.
     */
    int pos=1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.demofragment,container,false);
        initview(view);


        return view;
    }

    private void initview(View view) {


        step_image=view.findViewById(R.id.tatoo_image);



        left_arrow=view.findViewById(R.id.left_arrow);
        right_arrow=view.findViewById(R.id.right_arrow);

        step=view.findViewById(R.id.step);


        left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps 2 to 4 can go back, and at step 1 the click does nothing. Example:
                // pos 2 becomes 1 and images[0] is loaded.
                if (pos>1 && pos<=4)
                {
                    pos -= 1;
                    step.setText("Step" + " \n" + pos);
                    Glide.with(getActivity()).load(images[pos-1])
                            .into(step_image);
                }
            }
        });

        right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Advances only while below 4, so step 4 is the last one. Example: pos 3 becomes 4
                // and images[3] is loaded.
                if (pos>=0 && pos<4)
                {
                    pos += 1;
                    step.setText("Step" + " \n" + pos);

                    Glide.with(getActivity()).load(images[pos-1])
                            .into(step_image);
                }

            }
        });




    }

    /**
     * Required by View.OnClickListener; the arrows use their own listeners, so this does nothing.
     */
    @Override
    public void onClick(View v) {
    }
}
