package mobi.alsanex.sul.activity;

/**
 * Opened by a web page's Android.card_3(), as card_2() opens the social-entrepreneurship form: the
 * entrepreneurship (business partner) page that gamificationConsultantWeb loads with the user's
 * ids and the "Android" bridge.
 */
public class EntrepreneurshipActivity extends gamificationConsultantWeb {
}
