/*
 * A plain holder for two counts kept as strings, READCOUNT and UNREADCOUNT, with unchecked getters
 * and setters. toString prints both values in quotes, so unset fields appear as 'null'.
 */
package mobi.alsanex.sul;

public class HorzindolModule {
    String READCOUNT,UNREADCOUNT;



    public HorzindolModule() {
    }

    public String getREADCOUNT() {
        return READCOUNT;
    }

    public void setREADCOUNT(String READCOUNT) {
        this.READCOUNT = READCOUNT;
    }

    public String getUNREADCOUNT() {
        return UNREADCOUNT;
    }

    public void setUNREADCOUNT(String UNREADCOUNT) {
        this.UNREADCOUNT = UNREADCOUNT;
    }

    @Override
    public String toString() {
        return "HorzindolModule{" +
                "READCOUNT='" + READCOUNT + '\'' +
                ", UNREADCOUNT='" + UNREADCOUNT + '\'' +
                '}';
    }
}
