/*
 * Displays a list of BriefQuestionModel_Test questions, each with its text on a randomly coloured
 * background and one radio button per entry in the question's answer list. The colour comes from
 * the string array resource colors through the inner Colorss helper and is picked again on every
 * bind. A PassValueInterface receiver can be registered through Methods and is kept in a field.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.alsanex.sul.module.BriefAnswerModel;
import mobi.alsanex.sul.module.BriefModel;

public class AssessmentListAdapter_Image extends RecyclerView.Adapter<AssessmentListAdapter_Image.AssessmentViewHolder> {
    private static final String TAG = "AssessmentListAdapter";
    List<BriefQuestionModel_Test> questionModelList = new ArrayList<>();
    ArrayList<BriefAnswerModel> answerModelList = new ArrayList<>();
    List<BriefModel> briefModelArrayList = new ArrayList<>();
    private Context context;
    PassValueInterface passValueInterface;
    private RadioGroup lastCheckedRadioGroup = null;

    public AssessmentListAdapter_Image(Context context, List<BriefQuestionModel_Test> questionModelList) {
        this.context = context;
        this.questionModelList = questionModelList;
    }

    @NonNull
    @Override
    public AssessmentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the row's root layout parameters are not resolved against
        // the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_image, null);
        return new AssessmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AssessmentViewHolder holder, int position) {
        BriefQuestionModel_Test briefQuestionModel_test = questionModelList.get(position);
        List<BriefAnswerModel> briefAnswerModels = briefQuestionModel_test.getBriefAnswerModels();
        holder.question.setText("Question: " + briefQuestionModel_test.getBrief_question());

        // A new Colorss, and inside it a new Random, is made per bind, so a question's colour can
        // change each time its row is rebound.
        Colorss colorss = new Colorss();
        int randomColor = colorss.giveColor();
        holder.question.setBackgroundColor(randomColor);

        Boolean check_correct = true;
        Drawable ok_icon = context.getResources().getDrawable(R.drawable.ic_account_balance_black_24dp);
        // Ids are taken from the bound position, which rises by two per answer: with position 0
        // and two answers, the layout's radiobuttons gets id 0 then 2, and the two new buttons get
        // ids 1 and 3.
        for (int i = 0; i < briefAnswerModels.size(); i++) {
            String get_answer = briefAnswerModels.get(i).getBrief_answer();

            holder.radiobuttons.setId(position++);

            // Each answer gets a RadioButton built in code and added to the row's RadioGroup, so
            // the group lets only one of them be checked at a time.
            RadioButton radioButton = new RadioButton(context);
            radioButton.setId(position++);
            radioButton.setText(get_answer);

            holder.radiogroup.addView(radioButton);
        }

    }

    @Override
    public int getItemCount() {
        return questionModelList.size();
    }

    public class AssessmentViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        RadioGroup radiogroup;
        RadioButton radiobuttons;
        LinearLayout radio_linearlayout;
        ImageView ragio_image;

        public AssessmentViewHolder(@NonNull View itemView) {
            super(itemView);
            question = (TextView) itemView.findViewById(R.id.question);
            radiogroup = (RadioGroup) itemView.findViewById(R.id.radiogroup);
            radio_linearlayout = (LinearLayout) itemView.findViewById(R.id.radio_linearlayout);
            radiobuttons = (RadioButton) itemView.findViewById(R.id.radiobuttons);
            ragio_image = (ImageView) itemView.findViewById(R.id.ragio_image);
        }
    }


    /**
     * Stores the receiver for answer values; a later call replaces the earlier one.
     */
    public void Methods(PassValueInterface passValueInterface) {
        this.passValueInterface = passValueInterface;
    }

    public interface PassValueInterface {
        void MethodInrterface(String ondemamd_id, String question_id, int answer);
    }

    public class Colorss {
        public int giveColor() {
            Random random = new Random();
            // Each entry of the colors array must be a string Color.parseColor accepts, such as
            // #RRGGBB, or parseColor throws IllegalArgumentException; an empty array makes nextInt
            // throw.
            String[] colors1 = context.getResources().getStringArray(R.array.colors);
            int i = random.nextInt(colors1.length);
            return Color.parseColor(colors1[i]);
        }
    }

    /**
     * Picks one of two fixed grey values at random on each getColor call.
     */
    public class ColorCycle {
        String[] colors1 = {"#cccccc", "#333333",};

        public int getColor() {
            Random random = new Random();
            return Color.parseColor(colors1[random.nextInt(this.colors1.length)]);
        }
    }
}
