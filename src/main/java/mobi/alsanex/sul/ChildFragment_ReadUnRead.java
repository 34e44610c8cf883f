package mobi.alsanex.sul;

import android.content.Intent;

import mobi.alsanex.sul.module.BriefListModel;

/**
 * A brief card of the read / unread lists (ParentFragment). It is the academy brief card; only
 * the quiz differs, because these lists carry no category tile: the quiz and its result come from
 * ReseltActivity_read by brief code.
 */
public class ChildFragment_ReadUnRead extends ChildFragment {

    public static ChildFragment_ReadUnRead newInstance(BriefListModel briefListModel, String Id_brief_category_tile, int Size, int position, int ValidationNumber) {
        return withArguments(new ChildFragment_ReadUnRead(), briefListModel, Id_brief_category_tile, Size, position, ValidationNumber);
    }

    @Override
    protected void openAssessment() {
        Intent intent = new Intent(getContext(), ReseltActivity_read.class);
        intent.putExtra("Briefcode_Result", briefListModel.getBrief_code());
        startActivity(intent);
    }
}
