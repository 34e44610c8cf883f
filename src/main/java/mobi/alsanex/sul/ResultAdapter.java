/*
 * Shows graded quiz rows in a RecyclerView. Each row gets the question text, a randomly coloured
 * question background, and answer panels chosen by the row's is_right value. The adapter draws
 * from the list it is handed, so later changes to that list appear only after a notify call.
 */
package mobi.alsanex.sul;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mobi.alsanex.sul.module.BriefDetailsModel;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {
    private Context context;
    List<BriefDetailsModel> briefModels = new ArrayList<>();
    private static final String TAG = "ResultAdapter";

    /**
     * Keeps the caller's list object itself; ReseltActivity_read passes its briefDetailsModels.
     */
    public ResultAdapter(Context context, List<BriefDetailsModel> briefModels) {
        this.context = context;
        this.briefModels = briefModels;
    }

    @NonNull
    @Override
    public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context).inflate(R.layout.resultlist_item, null);
        //Creating View
        ResultViewHolder viewHolder = new ResultViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
        //Getting Values
        BriefDetailsModel briefModel = briefModels.get(position);

        if (briefModel != null) {
            holder.Question.setText(briefModel.getQuestion());
            // A new colour is drawn each time a row is bound, so scrolling a row back into view
            // can change its colour.
            ResultAdapter.ColorCycle colorCycle=new ResultAdapter.ColorCycle();
            int color = colorCycle.getColor();
            holder.Questions.setBackgroundColor(color);
            String is_right=briefModel.getIs_right();
            // is_right must be an integer string; any other text throws NumberFormatException
            // while the row is bound.
            int is_right_value = Integer.parseInt(is_right);

            // When the value is 1, the Answer text goes into the Wronganswer view and only the
            // s_answer panel is shown. Any other value puts Answer in the Answer view and WANS in
            // Wronganswer, and shows both panels.
            if (is_right_value == 1) {
                holder.Wronganswer.setText(briefModel.getAnswer());
                holder.s_answer.setVisibility(View.VISIBLE);
                holder.u_answer.setVisibility(View.GONE);

            } else {
                holder.Answer.setText(briefModel.getAnswer());
                holder.Wronganswer.setText(briefModel.getWANS());
                holder.s_answer.setVisibility(View.VISIBLE);
                holder.u_answer.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {

        return briefModels.size();
    }

    public class ColorCycle {
        /**
         * Picks one entry of R.array.colors at random. Each entry must be a colour string that
         * Color.parseColor accepts, and an empty array makes nextInt throw.
         */
        public int getColor() {
            Random RANDOM = new Random();

            String[] colors = context.getResources().getStringArray(R.array.colors);
            // Get random color.
            String randomColor = colors[RANDOM.nextInt(colors.length)];
            return Color.parseColor(randomColor);


        }

    }




    /**
     * Holds the row views, looked up once for each inflated row.
     */
    public class ResultViewHolder extends RecyclerView.ViewHolder {

        TextView Question, Answer, Wronganswer;
        ImageView User_answer, Server_answer;
        LinearLayout s_answer,u_answer;
        RelativeLayout Questions;

        public ResultViewHolder(@NonNull View itemView) {
            super(itemView);
            Question = itemView.findViewById(R.id.tv_question);
            Answer = itemView.findViewById(R.id.tv_answer);
            Wronganswer = itemView.findViewById(R.id.tv_wronganswer);
            User_answer = itemView.findViewById(R.id.user_answer);
            Server_answer = itemView.findViewById(R.id.server_answer);
            s_answer=itemView.findViewById(R.id.s_answer);
            u_answer=itemView.findViewById(R.id.u_answer);
            Questions=itemView.findViewById(R.id.question);
        }
    }

}
