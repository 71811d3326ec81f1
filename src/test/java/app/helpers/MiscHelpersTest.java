/*
 * Checks the MiscHelpers utility methods against real library objects under Robolectric: JSON
 * written and read through Stone serializers over Jackson, preference keys written and read by
 * matching helpers, strings built from resources, paths and exceptions, iText PDF names and
 * dictionaries, views and dialogs, arithmetic and file checks, and Classroom and mail models. Each
 * test builds what a helper needs, calls it and asserts the exact result, so a changed key format,
 * separator or field order shows up as a failed equality. The preference test also starts the main
 * screen through StartTest and drives its list refresh.
 */
package app.helpers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Xml;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.ips.teacheraidepro3.AtRiskStudents;
import com.apps.ips.teacheraidepro3.ProgressReport;
import com.apps.ips.teacheraidepro3.R;
import com.apps.ips.teacheraidepro3.SettingsFolderStats;
import com.apps.ips.teacheraidepro3.StartTest;
import com.apps.ips.teacheraidepro3.TeacherAidePro;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.dropbox.core.v2.teamlog.EventType;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.google.api.services.classroom.model.Name;
import com.google.api.services.classroom.model.Student;
import com.google.api.services.classroom.model.UserProfile;
import com.itextpdf.text.pdf.ByteBuffer;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.mail.Header;

@RunWith(RobolectricTestRunner.class)
public class MiscHelpersTest
{
    /**
     * Writes one JSON object through the helper chain, compares it with the exact expected text,
     * then reads the same text back field by field.
     */
    @Test public void jsonFieldChainIsWrittenAndReadBack() throws Exception
    {
        StringWriter out = new StringWriter();
        JsonGenerator gen = new JsonFactory().createGenerator(out);
        gen.writeStartObject();
        gen.writeFieldName("name");
        // Each write helper writes its value into the field named before it and then writes the
        // next field's name, so "Ann" lands under "name" and "room" is left open for the next
        // call.
        StoneSerializer next = MiscHelpers.writeStringField(StoneSerializers.string(), "Ann", gen, "room");
        next = MiscHelpers.writeBooleanField(next, "B12", gen, "present");
        next = MiscHelpers.writeBooleanValue(true, next, gen, "tags");
        MiscHelpers.writeListField(StoneSerializers.list(StoneSerializers.string()), Arrays.asList("a", "b"), gen, "scores");
        // Writes [3,null] under "scores" and opens "ids"; the serializer it returns writes [7] as
        // the ids value on the next line.
        next = MiscHelpers.writeNullableUIntList(StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())), Arrays.asList(3L, null), gen, "ids");
        next.serialize(Arrays.asList(7L), gen);
        // The nullable helpers open their field and return a serializer for its value: null,
        // Date(0) as an ISO-8601 UTC string, and false.
        MiscHelpers.writeNullableStringField(gen, "note").serialize(null, gen);
        MiscHelpers.writeNullableTimestampField(gen, "updated").serialize(new Date(0), gen);
        MiscHelpers.writeNullableBooleanField(gen, "late").serialize(false, gen);
        gen.writeEndObject();
        gen.close();
        assertEquals("{\"name\":\"Ann\",\"room\":\"B12\",\"present\":true,\"tags\":[\"a\",\"b\"],\"scores\":[3,null],\"ids\":[7],"
            + "\"note\":null,\"updated\":\"1970-01-01T00:00:00Z\",\"late\":false}", out.toString());

        JsonParser p = new JsonFactory().createParser(out.toString());
        // Two steps reach the first field name: START_OBJECT, then "name".
        p.nextToken();
        p.nextToken();
        assertTrue(MiscHelpers.isFieldEqual(p, "name"));
        assertEquals("Ann", MiscHelpers.readNullableString(p));
        // Checks that the current field name is "room" and returns its value; any other name
        // throws, as the last assertion shows.
        assertEquals("B12", MiscHelpers.readExpectedField("room", p, p));
        assertFalse(MiscHelpers.isFieldEqual(p, "absent"));
        assertEquals(true, MiscHelpers.readNullableBoolean(p));
        // The bare nextToken calls step the parser onto the values that the list readers expect.
        p.nextToken();
        assertEquals(Arrays.asList("a", "b"), MiscHelpers.readStringList(p));
        p.nextToken();
        assertEquals(Arrays.asList(3L, null), MiscHelpers.readNullableUIntList(p));
        p.nextToken();
        // skipChildren leaves the ids array unread.
        p.skipChildren();
        p.nextToken();
        p.nextToken();
        assertNull(MiscHelpers.readNullableString(p));
        p.nextToken();
        assertEquals(new Date(0), MiscHelpers.readNullableTimestamp(p));
        // A wrong field name is a parse error.
        assertThrows(JsonParseException.class, () -> MiscHelpers.readExpectedField("excused", p, p));
    }

    /**
     * Writes preferences through one set of helpers and reads them back through another, so both
     * sets must build the same keys.
     */
    @Test public void preferenceWritersAndReadersMeetOnTheSameKeys()
    {
        TeacherAidePro main = StartTest.start();
        SharedPreferences prefs = main.settings;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("classCount", 1);
        // The key is the name with the index appended, the same className0 key that TeacherAidePro
        // reads.
        MiscHelpers.putStringPref("className", 0, editor, "Math");
        // Prefix, index and suffix together form the key; getStringPrefByKey rebuilds it from the
        // same three parts.
        MiscHelpers.putStringPrefWithSuffix("s", 2, "_name", editor, "Ann");
        MiscHelpers.putStringPrefWithIndexedKey(new StringBuilder("room"), 1, editor, "B12");
        MiscHelpers.putStringWithKeySuffix(new StringBuilder("grade"), "Max", editor, "100,90");
        MiscHelpers.putBooleanPref("late", 3, editor, true);
        // Stores "PA" plus ",T" under the literal key attendance0, which
        // getSplitPref("attendance", 0) also reaches, so concatenated and indexed keys agree.
        MiscHelpers.putStringPrefConcat("PA", ",T", editor, "attendance0");
        // Commits and has main reload its lists at once, as the next assertion shows, but only
        // hands back the AdapterTask, which the test runs itself.
        TeacherAidePro.AdapterTask task = MiscHelpers.commitAndCreateTask(editor, main, main, main.adapter);
        assertArrayEquals(new String[] {"Math"}, main.classNames);
        task.run();
        // Idling the main looper lets the RecyclerView lay out its first row.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Math", ((TextView)main.recyclerView.getChildAt(0)).getText().toString());

        assertEquals("Math", MiscHelpers.getStringPref("className", 0, prefs, ""));
        assertEquals("Ann", MiscHelpers.getStringPrefByKey("s", 2, "_name", prefs, ""));
        assertEquals("B12", MiscHelpers.getStringPrefIndexed(new StringBuilder("room"), 1, prefs, ""));
        assertArrayEquals(new String[] {"100", "90"}, MiscHelpers.getSplitPrefByKey(new StringBuilder("grade"), "Max", prefs, "", ","));
        assertTrue(MiscHelpers.getBooleanPref(new StringBuilder("late"), 3, prefs, false));
        assertArrayEquals(new String[] {"PA", "T"}, MiscHelpers.getSplitPref("attendance", 0, prefs, "", ","));
        assertArrayEquals(new String[] {"PA", "T"}, MiscHelpers.getSplitPrefByIndex(new StringBuilder("attendance"), 0, prefs, "", ","));
        MiscHelpers.removePref("className", 0, editor);
        editor.commit();
        // Once the removal is committed, the default comes back.
        assertEquals("none", MiscHelpers.getStringPref("className", 0, prefs, "none"));
    }

    @Test public void textIsAssembledFromStringsPathsAndValues() throws Exception
    {
        // buildActivity without setup gives an activity that is not created, which is enough for
        // resource and file lookups.
        AtRiskStudents atRisk = Robolectric.buildActivity(AtRiskStudents.class).get();
        StringBuilder builder = new StringBuilder();
        MiscHelpers.appendStudentString(atRisk, R.string.app_name, new StringBuilder("1. "), ": ", builder);
        // app_name resolves to Gradebook; the prefix builder comes first and the separator last.
        assertEquals("1. Gradebook: ", builder.toString());
        SettingsFolderStats stats = Robolectric.buildActivity(SettingsFolderStats.class).get();
        // The external files dir for the PDF type, followed by the separator.
        assertEquals(stats.getExternalFilesDir("PDF") + "/", MiscHelpers.appendFolderPath(stats, "PDF", new StringBuilder(), "/"));
        // " +" matches each run of spaces, so the double space becomes one dash.
        assertEquals("a-b-c;", MiscHelpers.replaceRegexAndAppend("a b  c", " +", "-", new StringBuilder(), ";"));
        EditText edit = new EditText(atRisk);
        edit.setText("x&y");
        // Both replacements apply to the EditText's text; "x&y" has no <, so only the first
        // changes it.
        assertEquals("x&amp;y", MiscHelpers.replaceEditText(edit, "&", "&amp;", "<", "&lt;"));
        // The result is the tag's enum constant name and nothing more.
        assertEquals("ADMIN_ALERTING_ALERT_STATE_CHANGED", MiscHelpers.appendEventTypeTag(EventType.Tag.ADMIN_ALERTING_ALERT_STATE_CHANGED, new StringBuilder()));
        // Appends the wrapped error value, the first constructor argument, after the builder's
        // prefix.
        assertEquals("err:quota", MiscHelpers.appendErrorValue(new DbxWrappedException("quota", "req", null), new StringBuilder("err:")));
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        parser.next();
        assertTrue(MiscHelpers.appendParserPosition(parser, new StringBuilder(), "").contains("1:"));
        RecyclerView list = new RecyclerView(atRisk);
        String label = MiscHelpers.appendExceptionLabel(list, new StringBuilder());
        // Built from the list's own toString, then its adapter, layout manager and context; this
        // new list has neither of the first two, so both print null.
        assertEquals(" " + list + ", adapter:null, layout:null, context:" + atRisk, label);
    }

    @Test public void pdfObjectsAreBuilt()
    {
        // A PdfName writes itself with a leading slash, and the separator follows.
        ByteBuffer buffer = MiscHelpers.appendPdfName(new PdfName("Type"), new ByteBuffer(), " ");
        assertEquals("/Type ", buffer.toString());
        HashMap<String, PdfName> names = new HashMap<>();
        // PdfName equality goes by name, so a PdfName made from "Catalog" equals the CATALOG
        // constant.
        MiscHelpers.putPdfName("Catalog", names, "type");
        assertEquals(PdfName.CATALOG, names.get("type"));
        PdfDictionary page = new PdfDictionary();
        MiscHelpers.putPdfInt(3, page, PdfName.COUNT);
        // The float array is stored as a PdfArray and read back here by index.
        MiscHelpers.putFloatArray(new float[] {0, 0, 612, 792}, page, PdfName.MEDIABOX);
        assertEquals(3, page.getAsNumber(PdfName.COUNT).intValue());
        assertEquals(612f, page.getAsArray(PdfName.MEDIABOX).getAsNumber(2).floatValue(), 0f);
    }

    @Test public void viewsAndDialogsAreConfigured()
    {
        // setup() takes the activity through create, start and resume, so it has a window for the
        // dialog.
        ProgressReport report = Robolectric.buildActivity(ProgressReport.class).setup().get();
        LinearLayout row = MiscHelpers.createOrientedLayout(report, LinearLayout.VERTICAL);
        // Width first, then height: 100 wide and 50 high.
        MiscHelpers.setLayoutSize(100, 50, row);
        assertEquals(LinearLayout.VERTICAL, row.getOrientation());
        assertEquals(50, row.getLayoutParams().height);
        // true asks for a circular drawable; an 8×8 ARGB bitmap is enough.
        assertTrue(MiscHelpers.createRoundedDrawable(report.getResources(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), true).isCircular());
        // Title, message and a cancelable flag; false means Back and outside taps don't dismiss
        // the dialog.
        AlertDialog dialog = MiscHelpers.configureDialog(new AlertDialog.Builder(report), "Delete?", "It can't be undone.", false).show();
        assertEquals("It can't be undone.", ((TextView)dialog.findViewById(android.R.id.message)).getText().toString());
        assertFalse(((ShadowDialog)shadowOf(dialog)).isCancelable());
    }

    @Test public void numbersAndFiles() throws Exception
    {
        assertEquals(19f, MiscHelpers.interpolate(5, 2, 3, 10), 0f);
        assertEquals(43, MiscHelpers.computeOffset(4, 10, 2, 1));
        // The returned value is the sum of the two ints, 3 + 4.
        assertEquals(7, MiscHelpers.appendAndSum(new StringBuilder(), "a", "b", new StringBuilder(), 3, 4));
        File file = File.createTempFile("grades", ".csv");
        // Checks the path on disk, so the result flips once the temp file is deleted.
        assertTrue(MiscHelpers.fileExists(file.getPath()));
        file.delete();
        assertFalse(MiscHelpers.fileExists(file.getPath()));
        // A WebView with no content yet has height 0.
        WebView webView = new WebView(Robolectric.buildActivity(ProgressReport.class).get());
        // The helper divides by the content height in integer arithmetic, so zero raises
        // ArithmeticException rather than giving a fraction.
        assertThrows(ArithmeticException.class, () -> MiscHelpers.computeScrollFraction(webView, 1000, 5));
    }

    @Test public void outsideModelsAreRead() throws Exception
    {
        // The names sit three levels deep: student, then profile, then name.
        Student student = new Student().setProfile(new UserProfile().setName(new Name().setGivenName("Ann").setFamilyName("Lee")));
        assertEquals("Ann", MiscHelpers.getStudentGivenName(student));
        assertEquals("Lee", MiscHelpers.getStudentFamilyName(student));
        List<Header> headers = new ArrayList<>();
        // Appends a JavaMail Header with the given name and value to the list.
        MiscHelpers.addInternetHeader("Subject", "Grades", headers);
        assertEquals("Subject", headers.get(0).getName());
        assertEquals("Grades", headers.get(0).getValue());
    }
}
