/*
 * Runnable that does one of two background jobs, chosen by the constructor used. Given a
 * TokenStore and a Context, it fetches a token and pushes it into the store. Given a CacheDatabase
 * and a DataReportRequest, it sends the request through the database's rpcService. target and
 * payload are held untyped, so run casts them back according to mode. The report job always ends
 * with a value in the static CacheDatabase.reportResult, which every task shares, and no failure
 * escapes run.
 */
package unnamed;

import android.content.Context;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import java.io.PrintWriter;
import java.io.StringWriter;

// Mode 0 refreshes the token of a TokenStore, mode 1 uploads a data report request.
public class DataReportTask implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;

    public DataReportTask(CacheDatabase target, DataReportRequest payload) {
        this.mode = 1;
        this.target = target;
        this.payload = payload;
    }

    public DataReportTask(TokenStore target, Context payload) {
        this.mode = 0;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Any mode other than 0 takes the report branch; the constructors only ever set 0 or 1.
        switch (this.mode) {
            case 0:
                try {
                    FragmentTimeThemeBinding instance = new TokenFetcher().fetch((Context) this.payload, "");
                    // A null fetch result leaves the store unchanged; when there is a value,
                    // updateToken always runs before onTokenUpdated.
                    if (instance != null) {
                        TokenStore.updateToken((TokenStore) this.target, (String) instance.value);
                        TokenStore.onTokenUpdated((TokenStore) this.target);
                    }
                } catch (Throwable unused) {
                }
                return;
            default:
                try {
                    // On success the shared static result is overwritten, so with several tasks
                    // running the last one to finish determines the value.
                    CacheDatabase.reportResult = ((CacheDatabase) target).rpcService.reportData((DataReportRequest) payload);
                } catch (Throwable e) {
                    // 上传失败时以失败结果代替，并在 resultCode 中附上堆栈
                    DataReportResult dataReportResult = new DataReportResult();
                    CacheDatabase.reportResult = dataReportResult;
                    dataReportResult.success = false;

                    StringWriter errorWriter = new StringWriter();
                    PrintWriter pw = new PrintWriter(errorWriter);
                    e.printStackTrace(pw);

                    dataReportResult.resultCode = "static data rpc upload error, " + errorWriter.toString();

                    StringWriter sw = new StringWriter();
                    PrintWriter pw2 = new PrintWriter(sw);
                    e.printStackTrace(pw2);
                    String stackTrace = sw.toString();
                }
                return;
        }
    }
}
