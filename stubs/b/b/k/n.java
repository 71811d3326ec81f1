package b.b.k;

import android.app.Activity;
import android.webkit.WebView;

import com.base.app.callbacks.PdfCallback;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the WebView-to-PDF writer (not served under this name). The device's print
 * renderer can't run here, so it writes a plain one-page PDF naming the page (its title, else
 * the file's name) with iText, then calls the callback.
 */
public class n
{
    public static final n i = new n();

    public void I(Activity activity, WebView webView, File directory, String fileName, boolean flag, PdfCallback callback)
    {
        File file = new File(directory, fileName);
        file.getParentFile().mkdirs();
        Document document = new Document();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            PdfWriter.getInstance(document, out);
            document.open();
            String title = webView.getTitle();
            document.add(new Paragraph(title == null || title.isEmpty() ? file.getName() : title));
            document.close();
        }
        catch (DocumentException | IOException e)
        {
            callback.onFailure();
            return;
        }
        callback.onSuccess(file.getPath());
    }
}
