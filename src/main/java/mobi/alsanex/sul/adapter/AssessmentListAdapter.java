/*
 * Renders a quiz in which each row shows one question on a randomly colored band and its answers
 * as radio buttons built at bind time. When the user checks an answer, the holder's listener
 * matches the checked button's text against the question's answers. It then hands the question id
 * and answer id to the PassValueInterface registered through Methods. Methods must therefore be
 * called before any answer is picked, because the listener calls that interface without a null
 * check.
 */
package mobi.alsanex.sul.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.alsanex.sul.BriefQuestionModel_Test;
import mobi.alsanex.sul.R;
import mobi.alsanex.sul.module.BriefAnswerModel;
import mobi.alsanex.sul.module.BriefModel;

public class AssessmentListAdapter extends RecyclerView.Adapter<AssessmentListAdapter.AssessmentViewHolder> {

    PassValueInterface passValueInterface;
    private Context context;
    List<BriefQuestionModel_Test> questionModelList = new ArrayList<>();
    ArrayList<BriefAnswerModel> answerModelList = new ArrayList<>();

    List<BriefModel> briefModelArrayList = new ArrayList<>();
    private static final String TAG = "AssessmentListAdapter";

              public void Methods( PassValueInterface passValueInterface)
    {
        this.passValueInterface=passValueInterface;
    }

    public interface PassValueInterface
    {
         /**
          * Receives the question id, the matched answer id (empty if no answer text matched) and
          * positions, which this adapter always passes as 0.
          */
         void MethodInrterface( String Question_ID, String answer_id,int positions);
    }


    public AssessmentListAdapter(Context context, List<BriefQuestionModel_Test> questionModelList) {
        this.context = context;
        this.questionModelList = questionModelList;
    }


    @Override
    public AssessmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item, null,false);

        return new AssessmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AssessmentViewHolder holder, int position) {

        BriefQuestionModel_Test briefQuestionModel = questionModelList.get(position);
        List<BriefAnswerModel> briefAnswerModels = briefQuestionModel.getBriefAnswerModels();
        holder.question.setText("Question: "+ briefQuestionModel.getBrief_question());

       // A fresh random color is chosen on every bind, so a question's band can change color when
       // its row scrolls away and back.
       Colorss c= new Colorss();
       int gtw= c.giveColor();
       holder.question.setBackgroundColor(gtw);


        Boolean rdocheckParams = true;

        Drawable drawableChecked = context.getResources().getDrawable(R.drawable.ic_account_balance_black_24dp);

        // clearCheck resets the group's checked id, which removeAllViews alone would leave
        // pointing at a removed button; the listener receives -1 and returns early.
        holder.answergroup.clearCheck();
        holder.answergroup.removeAllViews();

        for (int i=0 ; i<briefAnswerModels.size(); i++)
        {
            String questionText = briefAnswerModels.get(i).getBrief_answer();

            RadioButton radioButton = new RadioButton(context);
            // Ids count up from the row's position, one per answer: row 2 with three answers gets
            // 2, 3 and 4. Only the local copy of position changes.
            radioButton.setId(position++);
            radioButton.setText(questionText);


            radioButton.setTextColor(context.getResources().getColor(R.color.colorAccent));
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            radioButton.setLayoutParams(layoutParams);
            holder.answergroup.addView(radioButton);

            // Alternate answer backgrounds
            boolean evenOdd = (i%2 == 0) ? true : false;
            if (evenOdd) {
                radioButton.setBackgroundColor(context.getResources().getColor(R.color.ans));
            }
            else {
                radioButton.setBackgroundColor(Color.WHITE);
            }

        }

    }



    @Override
    public int getItemCount() {
        return questionModelList.size();
    }

    public class AssessmentViewHolder extends RecyclerView.ViewHolder {
        TextView question;
        RadioGroup answergroup;
        public AssessmentViewHolder(final View itemView) {
            super(itemView);

            question = (TextView) itemView.findViewById(R.id.question);
            answergroup= (RadioGroup) itemView.findViewById(R.id.answer);

            // Attached once per holder; it reads the current question through getAdapterPosition,
            // so it stays correct after the holder is rebound to another row.
            answergroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i)
                {
                    if (i == -1) return;
                    BriefQuestionModel_Test briefQuestionModel1 = questionModelList.get(getAdapterPosition());
                    String Question_id = briefQuestionModel1.getId_brief_question();
                    List<BriefAnswerModel> briefAnswerModels = briefQuestionModel1.getBriefAnswerModels();

                    int selectedId = answergroup.getCheckedRadioButtonId();

                    // find which radioButton is checked by id
                    RadioButton rdochecked = (RadioButton)itemView.findViewById(selectedId);
                    String selected = rdochecked.getText().toString();

                   String Answer_id = "";

                    if(answergroup.getCheckedRadioButtonId() != -1)
                    {
                        // There is no break, so if two answers share text (ignoring case) the last
                        // one's id wins, and with no match Answer_id stays empty.
                        for (BriefAnswerModel answerModel:briefAnswerModels)
                        {
                            if(selected.equalsIgnoreCase(answerModel.getBrief_answer()))
                            {
                                Answer_id = answerModel.getId_brief_answer();

                            }
                        }

                        passValueInterface.MethodInrterface( Question_id, Answer_id,0);

                    }
                }
            });

        }



    }

    /**
     * Returns one of two fixed gray shades at random, with a new Random per call.
     */
    public class ColorCycle {
        String[] colors1 = {"#cccccc", "#333333"};


        public int getColor() {
            Random random = new Random();
            return Color.parseColor(colors1[random.nextInt(colors1.length)]);
        }
    }

    /**
     * Inner class so giveColor can read the adapter's context; each call picks one entry of
     * R.array.colors at random.
     */
    public class Colorss {

        public Colorss()
        {

        }

        /**
         * Every entry must be a string Color.parseColor accepts, such as #RRGGBB, or it throws
         * IllegalArgumentException; an empty array makes nextInt throw.
         */
        public  int  giveColor() {
        Random random = new Random();
           String[] mColors = context.getResources().getStringArray(R.array.colors);
           String randomColr = mColors[random.nextInt(mColors.length)];
           return  Color.parseColor(randomColr);

    }

}

}
