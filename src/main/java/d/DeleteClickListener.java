/*
 * Binds one history row's views to a click: the constructor stores the context, the repository,
 * the id text, the container of person rows and the row itself, and each click passes all of them
 * plus the clicked view to CommonUtils.showDeleteDialog. Besides these references the listener
 * keeps no state, so each row needs its own instance.
 */
package d;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.nordalin.carpoolads.database.service.EntryRepository;
import de.nordalin.carpoolads.tools.common.CommonUtils;

/**
 * The delete text of a history row: asks through CommonUtils.showDeleteDialog, which deletes the
 * entry and removes the row once confirmed.
 */
public class DeleteClickListener implements View.OnClickListener {

    private final Context context;
    private final EntryRepository entryRepository;
    /**
     * Passed on to the helper as is and read only when a click happens, so the text this view
     * holds at click time is what counts.
     */
    private final TextView tv_entryid;
    private final LinearLayout ll_persons;
    private final View ll_person;

    public DeleteClickListener(Context context, EntryRepository entryRepository, TextView tv_entryid,
                               LinearLayout ll_persons, View ll_person) {
        this.context = context;
        this.entryRepository = entryRepository;
        this.tv_entryid = tv_entryid;
        this.ll_persons = ll_persons;
        this.ll_person = ll_person;
    }

    @Override
    public void onClick(View view) {
        CommonUtils.showDeleteDialog(context, entryRepository, tv_entryid, ll_persons, ll_person, view);
    }
}
