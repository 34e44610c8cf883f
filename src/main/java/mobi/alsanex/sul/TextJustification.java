/*
 * Justifies a TextView's text by padding the spaces between words. lineBreak packs words greedily
 * into lines no wider than targetWidth, measured with the view's own Paint. justifyLine widens the
 * gaps of each full line. justify then joins the lines with single spaces and writes the text back
 * to the view.
 */
package mobi.alsanex.sul;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.ArrayList;

public class TextJustification
{

        public static void justify(final TextView textView, float targetWidth)
        {
                final ArrayList<String> lines = lineBreak(textView.getText().toString(), textView.getPaint(), targetWidth);
                final String justifiedText = TextUtils.join(" ", lines);
                // The first line is built as "" + " " + word, so the joined text starts with
                // whitespace; replaceFirst removes the first whitespace character.
                textView.setText(justifiedText.replaceFirst("\\s", ""));
        }

        private static ArrayList<String> lineBreak(final String text, final Paint paint, final float targetWidth)
        {
                final String[] words = text.split("\\s");
                final ArrayList<String> lines = new ArrayList<>();
                String line = "";
                for (final String word : words)
                {
                        // Tests whether the current line still fits with one more word and a
                        // separating space.
                        if (paint.measureText(line + " " + word) <= targetWidth)
                        {
                                line = line + " " + word;
                        }
                        else
                        {
                                final float widthLeft = targetWidth - paint.measureText(line);
                                final float widthSpace = paint.measureText(" ");
                                // Leftover width is converted to whole spaces by truncation, for
                                // example (300 - 270) / 6 gives 5 extra spaces.
                                final int numberSpaces = (int)(widthLeft / widthSpace);
                                lines.add(justifyLine(line, numberSpaces));
                                // The word that overflowed starts the next line, so a single word
                                // wider than targetWidth still gets a line of its own.
                                line = word;
                        }
                }
                // The last line is added without padding, so it stays left-aligned.
                lines.add(line);
                return lines;
        }

        private static String justifyLine(final String line, final int numberSpaces)
        {
                String spacesBlock = " ";
                final String[] words = line.split("\\s");
                // Example: four words with 7 spare spaces give 3 gaps, so the block grows from one
                // to three spaces and 1 space remains. That remaining space goes to the first
                // word. A one-word line skips the loop entirely.
                int numberOfSpaces = numberSpaces;
                //if the line is short, then just divide the space evenly between all the spaces
                //example : Boys    Girls   Boys    Girls   Boys    Girls   Boys
                while(words.length > 1 && numberOfSpaces >= words.length - 1)
                {
                        spacesBlock += " ";
                        numberOfSpaces -= words.length - 1;
                }

                // Every word, the last one included, is followed by the block, so each justified
                // line ends with trailing spaces.
                String justifiedLine = "";
                int i = 0;
                for (String word : words)
                {
                        //there can be 2 spaces left after evenly dividing, so give an extra
                        //to the first ones.
                        if(i < numberOfSpaces) justifiedLine += (word + spacesBlock + " ");
                        else justifiedLine += (word + spacesBlock);
                        i++;
                }
                return justifiedLine;
        }

}
