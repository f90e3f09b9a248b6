/*
 * Builds navigation list rows from parallel text and image arrays indexed by position. getView
 * picks one of three row looks by position: row 0 shows only the header image, rows 1, 5 and 9 are
 * section titles with a separator, and all other rows are menu entries with an icon and text. The
 * last bound row and its child widgets are kept in fields. setSectionElement works on those
 * fields, so it must run after getView has looked the widgets up for the same row.
 */
package de.nordalin.carpoolads.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.nordalin.carpoolads.R;

public class NavigationAdapter extends BaseAdapter {

    /**
     * Row labels; their length sets the row count, and images must be at least as long for every
     * menu position.
     */
    private final String[] text;
    private final int[] images;
    private final Context context;
    /**
     * Row being bound; overwritten on every getView call, together with the widget fields below.
     */
    private View view;
    private ImageView headerImage;
    private TextView sectionTitle;
    private ImageView menuImage;
    private TextView menuText;


    public NavigationAdapter(Context context, String[] text, int[] images) {
        this.context = context;
        this.text = text;
        this.images = images;
    }

    /**
     * Turns the current row into a section title in the primary color, hiding the header and menu
     * widgets and removing any click listener.
     */
    private void setSectionElement(int position) {
        this.headerImage.setVisibility(View.GONE);
        this.sectionTitle.setVisibility(View.VISIBLE);
        this.sectionTitle.setText(text[position]);
        this.sectionTitle.setTextColor(this.context.getResources().getColor(R.color.colorPrimary));
        this.menuImage.setVisibility(View.GONE);
        this.menuText.setVisibility(View.GONE);
        this.view.setOnClickListener(null);
    }

    @Override
    public int getCount() {
        return text.length;
    }

    @Override
    public Object getItem(int position) {
        return text[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        this.view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.navigation_listitem, parent, false);
        }
        this.headerImage = view.findViewById(R.id.navigation_listitem_i_header);
        this.sectionTitle = view.findViewById(R.id.navigation_listitem_tv_sectiontitle);
        TextView sectionSeparator = view.findViewById(R.id.navigation_listitem_tv_separator);
        this.menuImage = view.findViewById(R.id.navigation_listitem_i_menuicon);
        this.menuText = view.findViewById(R.id.navigation_listitem_tv_menuname);

        // Example: with 12 labels, rows 0, 1, 5 and 9 are structural, while rows 2 to 4, 6 to 8,
        // 10 and 11 are menu entries that read images at their own position.
        switch (position) {
            case 0:
                this.headerImage.setVisibility(View.VISIBLE);
                this.sectionTitle.setVisibility(View.GONE);
                sectionSeparator.setVisibility(View.GONE);
                this.menuImage.setVisibility(View.GONE);
                this.menuText.setVisibility(View.GONE);
                view.setOnClickListener(null);
                break;
            case 1:
            case 5:
            case 9:
                sectionSeparator.setVisibility(View.VISIBLE);
                setSectionElement(position);
                break;
            default:
                this.headerImage.setVisibility(View.GONE);
                this.sectionTitle.setVisibility(View.GONE);
                sectionSeparator.setVisibility(View.GONE);
                // The list may hand in a header or section row, which is clickable and hides these.
                view.setClickable(false);
                this.menuImage.setVisibility(View.VISIBLE);
                this.menuText.setVisibility(View.VISIBLE);
                // Uses the same index as text, so the slots of images at the header and section
                // positions are never read.
                this.menuImage.setBackgroundResource(images[position]);
                this.menuText.setText(text[position]);
                break;
        }
        return view;
    }
}
