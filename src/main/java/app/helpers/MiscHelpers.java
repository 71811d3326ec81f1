/*
 * Static helpers that each wrap a short fixed sequence of calls. They cover Dropbox Stone
 * serializers over Jackson, Android views, dialogs and SharedPreferences, StringBuilder
 * concatenation, and iText PDF objects. The class itself holds no state; state lives in the
 * arguments, mostly StringBuilders and preference editors that the caller owns and keeps using
 * after the call. Many helpers append to a caller's StringBuilder and then return either its whole
 * contents or a new builder, so a reused builder keeps growing across calls. The serializer
 * helpers write one value, then the next field name, and return the serializer for the value under
 * that name.
 */
package app.helpers;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import c.e.b.b.c_2;

import com.apps.ips.teacheraidepro3.AtRiskStudents;
import com.apps.ips.teacheraidepro3.PDFTextReports;
import com.apps.ips.teacheraidepro3.ProgressReport;
import com.apps.ips.teacheraidepro3.SettingsBackupRestore;
import com.apps.ips.teacheraidepro3.SettingsFolderStats;
import com.apps.ips.teacheraidepro3.TeacherAidePro;
import com.apps.ips.teacheraidepro3.ViewAssignment;
import com.dropbox.core.DbxWrappedException;
import com.dropbox.core.stone.StoneSerializer;
import com.dropbox.core.stone.StoneSerializers;
import com.dropbox.core.v2.teamlog.EventDetails;
import com.dropbox.core.v2.teamlog.EventType;
import com.google.android.play.core.internal.af;
import com.google.api.services.classroom.model.Student;
import com.itextpdf.text.pdf.ByteBuffer;
import com.itextpdf.text.pdf.PdfArray;
import com.itextpdf.text.pdf.PdfDictionary;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import javax.mail.internet.InternetHeaders;

import org.xmlpull.v1.XmlPullParser;

/**
 * Has no fields and only the implicit constructor, and every method is static, so callers never
 * need an instance.
 */
public class MiscHelpers {
    /**
     * The value is written first, then fieldName is passed to writeFieldName(). The returned
     * serializer is meant for the value that follows that name, so callers chain one field into
     * the next.
     */
    public static StoneSerializer writeBooleanField(StoneSerializer ser, String value, JsonGenerator gen, String fieldName) throws IOException {
        ser.serialize(value, gen);
        gen.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }
    /**
     * Uses the same order as writeBooleanField, value first and then name. The returned string
     * serializer is for the value under fieldName; value itself was already written through ser.
     */
    public static StoneSerializer writeStringField(StoneSerializer ser, String value, JsonGenerator gen, String fieldName) throws IOException {
        ser.serialize(value, gen);
        gen.writeFieldName(fieldName);
        return StoneSerializers.string();
    }
    /**
     * The list goes through the caller's ser, so its element encoding depends on how ser was
     * built. The returned serializer is a boolean one for the field named next.
     */
    public static StoneSerializer writeListField(StoneSerializer ser, List value, JsonGenerator gen, String fieldName) throws IOException {
        ser.serialize(value, gen);
        gen.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }
    /**
     * Nothing is written here except the call to writeFieldName(). The caller serializes the
     * nullable boolean with the returned serializer.
     */
    public static StoneSerializer writeNullableBooleanField(JsonGenerator gen, String fieldName) throws IOException {
        gen.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.boolean_());
    }
    /**
     * Same chain as writeBooleanField, but value is a primitive that is autoboxed to Boolean
     * before ser.serialize receives it.
     */
    public static StoneSerializer writeBooleanValue(boolean value, StoneSerializer ser, JsonGenerator gen, String fieldName) throws IOException {
        ser.serialize(value, gen);
        gen.writeFieldName(fieldName);
        return StoneSerializers.boolean_();
    }
    /**
     * The returned serializer expects a list whose elements may be null, and it writes each
     * non-null element as an unsigned 64-bit integer.
     */
    public static StoneSerializer writeNullableUIntList(StoneSerializer ser, List value, JsonGenerator gen, String fieldName) throws IOException {
        ser.serialize(value, gen);
        gen.writeFieldName(fieldName);
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64()));
    }
    /**
     * Like writeNullableBooleanField, this writes only the name, and the caller writes the
     * possibly null string with the returned serializer.
     */
    public static StoneSerializer writeNullableStringField(JsonGenerator gen, String fieldName) throws IOException {
        gen.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.string());
    }
    public static StoneSerializer writeNullableTimestampField(JsonGenerator gen, String fieldName) throws IOException {
        gen.writeFieldName(fieldName);
        return StoneSerializers.nullable(StoneSerializers.timestamp());
    }
    /**
     * The nullable wrapper lets a JSON null come back as Java null instead of failing timestamp
     * parsing.
     */
    public static Object readNullableTimestamp(JsonParser r) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.timestamp()).deserialize(r);
    }
    public static Object readNullableBoolean(JsonParser r) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.boolean_()).deserialize(r);
    }
    /**
     * Reads a JSON array whose elements must each be strings and returns them as a list.
     */
    public static Object readStringList(JsonParser r) throws IOException {
        return StoneSerializers.list(StoneSerializers.string()).deserialize(r);
    }
    /**
     * Uses the same serializer shape as writeNullableUIntList, so a list written by that method
     * reads back here with its null elements kept.
     */
    public static Object readNullableUIntList(JsonParser r) throws IOException {
        return StoneSerializers.list(StoneSerializers.nullable(StoneSerializers.uInt64())).deserialize(r);
    }
    public static Object readNullableString(JsonParser r) throws IOException {
        return StoneSerializers.nullable(StoneSerializers.string()).deserialize(r);
    }
    /**
     * The field name is checked against parser (as StoneSerializer.expectField does), but the
     * string is deserialized from r. Callers that pass two different objects read the name and
     * the value from different sources. A name mismatch surfaces as the declared
     * JsonParseException.
     */
    public static Object readExpectedField(String fieldName, JsonParser parser, JsonParser r) throws IOException {
        // Both checks look only at parser; the position of r is not examined.
        if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
            throw new JsonParseException(parser, "expected field name, but was: " + parser.getCurrentToken());
        if (!fieldName.equals(parser.getCurrentName()))
            throw new JsonParseException(parser, "expected field '" + fieldName + "', but was: '" + parser.getCurrentName() + "'");
        // Moves past the name token so that the value token is current. When r is the same object
        // as parser, the string is read from that value token.
        parser.nextToken();
        return StoneSerializers.string().deserialize(r);
    }
    /**
     * The caller still has to attach the layout to a parent. orientation takes
     * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
     */
    public static LinearLayout createOrientedLayout(ProgressReport context, int orientation) {
        LinearLayout rowView = new LinearLayout(context);
        rowView.setOrientation(orientation);
        return rowView;
    }
    /**
     * Width and height may be pixel sizes or the LayoutParams constants MATCH_PARENT and
     * WRAP_CONTENT. The new params replace any the view already had.
     */
    public static void setLayoutSize(int width, int height, LinearLayout rowView) {
        LinearLayout.LayoutParams rowLayout = new LinearLayout.LayoutParams(width, height);
        rowView.setLayoutParams(rowLayout);
    }
    /**
     * With circular true the drawable clips the bitmap to a circle; with false it keeps the
     * bitmap's rectangular outline.
     */
    public static RoundedBitmapDrawable createRoundedDrawable(Resources res, Bitmap src, boolean circular) {
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(res, src);
        drawable.setCircular(circular);
        return drawable;
    }
    /**
     * Each setter returns the same builder, so the result is the builder passed in. Calling
     * create() or show() is left to the caller.
     */
    public static AlertDialog.Builder configureDialog(AlertDialog.Builder builder, String titleText, String messageText, boolean cancelable) {
        return builder.setTitle(titleText).setMessage(messageText).setCancelable(cancelable);
    }
    /**
     * sb keeps its text after the call, so a reused sb copies earlier entries into builder again.
     * With sb empty, separator ", " and resources A then B, builder ends as "A, A, B, ".
     */
    public static void appendStudentString(AtRiskStudents activity, int resId, StringBuilder sb, String separator, StringBuilder builder) {
        sb.append(activity.getString(resId));
        sb.append(separator);
        builder.append(sb.toString());
    }
    /**
     * Appends and copies like appendStudentString, but returns a fresh empty builder. A caller
     * that uses it in place of sb starts the next entry empty, so builder receives each entry
     * once.
     */
    public static StringBuilder appendStudentStringCopy(AtRiskStudents activity, int resId, StringBuilder sb, String separator, StringBuilder builder) {
        sb.append(activity.getString(resId));
        sb.append(separator);
        builder.append(sb.toString());
        return new StringBuilder();
    }
    /**
     * Only sb changes; the caller reads the accumulated text from sb later.
     */
    public static void appendAssignmentString(ViewAssignment activity, int resId, StringBuilder sb, String separator) {
        sb.append(activity.getString(resId));
        sb.append(separator);
    }
    public static void appendReportString(ProgressReport activity, int resId, StringBuilder sb, String separator) {
        sb.append(activity.getString(resId));
        sb.append(separator);
    }
    /**
     * Returns all of sb, including text appended before this call, not only the new resource
     * string.
     */
    public static String appendReportStringReturn(ProgressReport activity, int resId, StringBuilder sb, String separator) {
        sb.append(activity.getString(resId));
        sb.append(separator);
        return sb.toString();
    }
    public static float interpolate(float value, float min, float scale, float offset) {
        // This is a linear map: the distance from min is scaled by scale, then shifted by offset.
        // For example, value 5, min 2, scale 3 and offset 10 give (5 - 2) * 3 + 10 = 19.
        return ((value - min) * scale) + offset;
    }
    /**
     * Tests existence only. A directory at path also returns true, and a relative path is resolved
     * against the process working directory.
     */
    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }
    /**
     * The key is key followed by the decimal index, so "grade" and 3 read "grade3". split treats
     * delimiter as a regular expression, so characters such as | or . need escaping, and trailing
     * empty strings are dropped.
     */
    public static String[] getSplitPref(String key, int index, SharedPreferences prefs, String defaultValue, String delimiter) {
        String savedValue = prefs.getString(key + index, defaultValue);
        return savedValue.split(delimiter);
    }
    /**
     * baseKey stays appended to the caller's sb, so reusing sb in a loop lengthens the key on each
     * call.
     */
    public static String[] getSplitPrefByKey(StringBuilder sb, String baseKey, SharedPreferences prefs, String defaultValue, String delimiter) {
        sb.append(baseKey);
        String savedValue = prefs.getString(sb.toString(), defaultValue);
        return savedValue.split(delimiter);
    }
    /**
     * With sb holding "col" and index 2, this reads key "col2", and sb still holds "col2"
     * afterwards.
     */
    public static String[] getSplitPrefByIndex(StringBuilder sb, int index, SharedPreferences prefs, String defaultValue, String delimiter) {
        sb.append(index);
        String savedValue = prefs.getString(sb.toString(), defaultValue);
        return savedValue.split(delimiter);
    }
    /**
     * Builds the key the same way as putStringPref, so a value stored with a prefix and index
     * reads back with the same pair.
     */
    public static String getStringPref(String prefix, int index, SharedPreferences prefs, String defaultValue) {
        return prefs.getString(prefix + index, defaultValue);
    }
    /**
     * The index sits between prefix and suffix: "a", 12 and "b" give key "a12b", the same key that
     * putStringPrefWithSuffix writes.
     */
    public static String getStringPrefByKey(String prefix, int index, String suffix, SharedPreferences prefs, String defaultValue) {
        return prefs.getString(prefix + index + suffix, defaultValue);
    }
    public static String getStringPrefIndexed(StringBuilder sb, int index, SharedPreferences prefs, String defaultValue) {
        sb.append(index);
        return prefs.getString(sb.toString(), defaultValue);
    }
    /**
     * As with the string readers, sb keeps the appended index after the lookup.
     */
    public static boolean getBooleanPref(StringBuilder sb, int index, SharedPreferences prefs, boolean defaultValue) {
        sb.append(index);
        return prefs.getBoolean(sb.toString(), defaultValue);
    }
    /**
     * The parts are concatenated before storing, so a null part is stored as the text "null" and
     * does not remove the key.
     */
    public static void putStringPrefConcat(String part1, String part2, SharedPreferences.Editor editor, String key) {
        editor.putString(key, part1 + part2);
    }
    public static void putStringPrefWithSuffix(String prefix, int index, String suffix, SharedPreferences.Editor editor, String value) {
        editor.putString(prefix + index + suffix, value);
    }
    /**
     * Like every put helper here, this only stages the change on the editor; nothing is persisted
     * until the caller runs commit() or apply().
     */
    public static void putStringPref(String prefix, int index, SharedPreferences.Editor editor, String value) {
        editor.putString(prefix + index, value);
    }
    public static void putStringPrefWithIndexedKey(StringBuilder sb, int index, SharedPreferences.Editor editor, String value) {
        sb.append(index);
        editor.putString(sb.toString(), value);
    }
    public static void putStringWithKeySuffix(StringBuilder sb, String baseKey, SharedPreferences.Editor editor, String value) {
        sb.append(baseKey);
        editor.putString(sb.toString(), value);
    }
    public static void putBooleanPref(String prefix, int index, SharedPreferences.Editor editor, boolean value) {
        editor.putBoolean(prefix + index, value);
    }
    /**
     * On commit, Android applies the removals staged in an editor before its puts, so a remove and
     * a put of the same key in one editor leave the put value.
     */
    public static void removePref(String prefix, int index, SharedPreferences.Editor editor) {
        editor.remove(prefix + index);
    }
    /**
     * Returns the whole builder contents, not only the three new parts.
     */
    public static String appendThreeAndReturn(StringBuilder sb, String part1, String part2, String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        return sb.toString();
    }
    public static void appendThree(StringBuilder sb, String part1, String part2, String part3) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
    }
    public static String appendTwo(StringBuilder sb, String part1, String part2) {
        sb.append(part1);
        sb.append(part2);
        return sb.toString();
    }
    /**
     * commit() writes synchronously and finishes before refreshDisplay() runs. The task is created
     * as an inner instance bound to outer, which may be a different object from activity.
     */
    public static TeacherAidePro.AdapterTask commitAndCreateTask(SharedPreferences.Editor editor, TeacherAidePro activity, TeacherAidePro outer, TeacherAidePro.Adapter adapter) {
        editor.commit();
        activity.refreshDisplay();
        return outer.new AdapterTask(adapter);
    }
    /**
     * getPositionDescription() describes where the parser currently is in the document, which is
     * useful in error text.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String separator) {
        sb.append(parser.getPositionDescription());
        sb.append(separator);
        return sb.toString();
    }
    /**
     * sb is not cleared, so a reused sb copies its earlier parts into builder again.
     */
    public static void appendAndCopy(StringBuilder sb, String part1, String part2, StringBuilder builder) {
        sb.append(part1);
        sb.append(part2);
        builder.append(sb.toString());
    }
    /**
     * Returns an empty builder so the caller can start the next entry without the text already
     * copied into builder.
     */
    public static StringBuilder appendAndCopyReset(StringBuilder sb, String part1, String part2, StringBuilder builder) {
        sb.append(part1);
        sb.append(part2);
        builder.append(sb.toString());
        return new StringBuilder();
    }
    /**
     * The returned builder already holds separator, so the next entry begins after it. sb keeps
     * its own content.
     */
    public static StringBuilder appendCopyWithSuffix(StringBuilder sb, String part1, String part2, StringBuilder builder, String separator) {
        sb.append(part1);
        sb.append(part2);
        builder.append(sb.toString());
        return new StringBuilder().append(separator);
    }
    /**
     * With sb "n=", value 42 and separator ";", the result is "n=42;".
     */
    public static String appendLongAndString(StringBuilder sb, long value, String separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }
    public static String appendIntAndString(StringBuilder sb, int value, String separator) {
        sb.append(value);
        sb.append(separator);
        return sb.toString();
    }
    /**
     * getExternalFilesDir can return null when shared storage is unavailable, and the builder then
     * appends the text "null". A null type selects the app's root external files folder.
     */
    public static String appendFolderPath(SettingsFolderStats activity, String type, StringBuilder sb, String separator) {
        sb.append(activity.getExternalFilesDir(type));
        sb.append(separator);
        return sb.toString();
    }
    /**
     * name() gives the declared name of the enum constant, not a display label.
     */
    public static String appendEventDetailsTag(EventDetails.Tag tag, StringBuilder sb) {
        sb.append(tag.name());
        return sb.toString();
    }
    public static String appendEventTypeTag(EventType.Tag tag, StringBuilder sb) {
        sb.append(tag.name());
        return sb.toString();
    }
    /**
     * The error value is appended through its toString().
     */
    public static String appendErrorValue(DbxWrappedException ex, StringBuilder sb) {
        sb.append(ex.getErrorValue());
        return sb.toString();
    }
    /**
     * Appends the raw bytes of the PDF name and then the separator text to the same buffer, and
     * returns the result of the last append.
     */
    public static ByteBuffer appendPdfName(PdfName name, ByteBuffer buffer, String separator) {
        return buffer.append(name.getBytes()).append(separator);
    }
    /**
     * regex is a regular expression, and replacement may use $ group references, so a literal $ or
     * backslash in replacement must be escaped.
     */
    public static void appendReplaceAll(String source, String regex, String replacement, StringBuilder sb, String separator) {
        sb.append(source.replaceAll(regex, replacement));
        sb.append(separator);
    }
    /**
     * trim() removes leading and trailing characters up to U+0020, which includes tabs and
     * newlines.
     */
    public static String appendTrimmed(String source, StringBuilder sb, String separator) {
        sb.append(source.trim());
        sb.append(separator);
        return sb.toString();
    }
    /**
     * replace() matches target literally and replaces every occurrence, unlike the regex form in
     * replaceRegexAndAppend.
     */
    public static String replaceAndAppend(String source, String target, String replacement, StringBuilder sb, String separator) {
        sb.append(source.replace(target, replacement));
        sb.append(separator);
        return sb.toString();
    }
    public static String replaceRegexAndAppend(String source, String regex, String replacement, StringBuilder sb, String separator) {
        sb.append(source.replaceAll(regex, replacement));
        sb.append(separator);
        return sb.toString();
    }
    /**
     * The second replacement runs on the output of the first, so text produced by the first can be
     * replaced again: "ab" with a to b and then b to c gives "cc".
     */
    public static String replaceEditText(EditText editText, String firstTarget, String firstReplacement, String secondTarget, String secondReplacement) {
        String text = editText.getText().toString();
        String firstResult = text.replace(firstTarget, firstReplacement);
        return firstResult.replace(secondTarget, secondReplacement);
    }
    /**
     * Same steps as appendFolderPath, called on a PDFTextReports activity.
     */
    public static String appendExternalPath(PDFTextReports activity, String type, StringBuilder sb, String separator) {
        sb.append(activity.getExternalFilesDir(type));
        sb.append(separator);
        return sb.toString();
    }
    public static String appendBackupPath(SettingsBackupRestore activity, String type, StringBuilder sb, String separator) {
        sb.append(activity.getExternalFilesDir(type));
        sb.append(separator);
        return sb.toString();
    }
    public static String appendAppPath(TeacherAidePro activity, String type, StringBuilder sb, String separator) {
        sb.append(activity.getExternalFilesDir(type));
        sb.append(separator);
        return sb.toString();
    }
    /**
     * Each object is appended through its toString(), so a missing adapter or layout manager
     * appears as "null".
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter()).append(", layout:").append(recyclerView.getLayoutManager()).append(", context:").append(recyclerView.getContext());
        return sb.toString();
    }
    public static void appendFour(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
    }
    public static void putPdfName(String value, HashMap map, String key) {
        map.put(key, new PdfName(value));
    }
    public static void addClientItem(String clientId, List list) {
        list.add(new c_2(clientId));
    }
    /**
     * Builds a fresh InternetHeaders on each call and adds the first header its enumeration yields
     * to list, rather than the container itself.
     */
    public static void addInternetHeader(String name, String value, List list) {
        InternetHeaders headers = new InternetHeaders();
        headers.addHeader(name, value);
        list.add(headers.getAllHeaders().nextElement());
    }

    /**
     * Each getter in the chain must return non-null; a student without profile or name data throws
     * NullPointerException.
     */
    public static String getStudentGivenName(Student student) {
        return student.getProfile().getName().getGivenName();
    }
    public static String getStudentFamilyName(Student student) {
        return student.getProfile().getName().getFamilyName();
    }
    /**
     * The string work and the sum are independent, and the returned value ignores the text.
     */
    public static int appendAndSum(StringBuilder sb, String part1, String part2, StringBuilder builder, int value1, int value2) {
        sb.append(part1);
        sb.append(part2);
        builder.append(sb.toString());
        return value1 + value2;
    }
    /**
     * Integer division truncates: contentHeight 250 over a web view content height of 100 gives 2,
     * and scrollY 1 then gives 1. A content height of 0 throws ArithmeticException.
     */
    public static int computeScrollFraction(WebView webView, int contentHeight, int scrollY) {
        return (contentHeight / webView.getContentHeight()) - scrollY;
    }
    public static com.google.android.play.core.tasks.i runPlayTask(af task, String taskName, Object[] arguments) {
        task.c(taskName, arguments);
        return new com.google.android.play.core.tasks.i();
    }
    /**
     * The index comes before baseText: with sb empty, 4 and " students" display "4 students", and
     * sb keeps that text.
     */
    public static void setTextWithIndex(StringBuilder sb, int index, String baseText, TextView textView) {
        sb.append(index);
        sb.append(baseText);
        textView.setText(sb.toString());
    }
    public static void setTextFromBuilder(StringBuilder sb, String text, TextView textView) {
        sb.append(text);
        textView.setText(sb.toString());
    }
    /**
     * Wraps the int in a PdfNumber and stores it under key, replacing any entry already there.
     */
    public static void putPdfInt(int value, PdfDictionary dictionary, PdfName key) {
        dictionary.put(key, new PdfNumber(value));
    }
    /**
     * The array receives one PdfNumber for each float, in order.
     */
    public static void putFloatArray(float[] values, PdfDictionary dictionary, PdfName key) {
        dictionary.put(key, new PdfArray(values));
    }
    /**
     * For example 3, 4, 2 and 1 give 3 * 4 + 2 + 1 = 15. The arithmetic is in int and wraps
     * silently on overflow.
     */
    public static int computeOffset(int totalLength, int segmentLength, int segmentIndex, int padding) {
        return totalLength * segmentLength + segmentIndex + padding;
    }
    public static StringBuilder newBuilderWithInt(String text, int value) {
        return new StringBuilder().append(text).append(value);
    }
    public static StringBuilder newBuilderWithIntSuffix(String text, int value, String suffix) {
        return new StringBuilder().append(text).append(value).append(suffix);
    }
    public static StringBuilder newBuilderWithThree(String part1, String part2, String part3) {
        return new StringBuilder().append(part1).append(part2).append(part3);
    }
    public static StringBuilder newBuilderWithFour(String part1, String part2, String part3, String part4) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4);
    }
    public static StringBuilder newBuilderWithFive(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(part4).append(part5);
    }
    /**
     * Text parts, then the number, then suffix: "a", "b", "c", 7 and "!" give "abc7!".
     */
    public static StringBuilder newBuilderWithIntFive(String part1, String part2, String part3, int value, String suffix) {
        return new StringBuilder().append(part1).append(part2).append(part3).append(value).append(suffix);
    }
    public static StringBuilder newBuilderWithTwo(String part1, String part2) {
        return new StringBuilder().append(part1).append(part2);
    }
    /**
     * capacity only presizes the buffer; longer content still grows it.
     */
    public static String newBuilderWithCapacity(int capacity, String text, int value) {
        return new StringBuilder(capacity).append(text).append(value).toString();
    }
    public static String concatInt(String text, int value) {
        return text + value;
    }
    public static String concatKey(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
    public static StringBuilder newBuilderFrom(String text) {
        return new StringBuilder().append(text);
    }
    /**
     * part1 goes to the caller's sb, while the other three parts start a separate builder that is
     * returned.
     */
    public static StringBuilder appendAndNewBuilder(StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        return new StringBuilder().append(part2).append(part3).append(part4);
    }
    /**
     * The fragment contributes its toString(), and a null fragment appears as "null".
     */
    public static String concatFragment(String text, Fragment fragment, String suffix) {
        return text + fragment + suffix;
    }
    public static String concat(String part1, String part2) {
        return part1 + part2;
    }
    /**
     * The char is appended as a character, not as its numeric code, so "a" and 'b' give "ab".
     */
    public static String concatChar(String text, char value) {
        return text + value;
    }
    public static String concat3(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }
    public static String concat4(String part1, String part2, String part3, String part4) {
        return part1 + part2 + part3 + part4;
    }
    // Reads the parser's current text, advances the parser, then compares the read text.
    public static boolean isFieldEqual(JsonParser parser, String expected) throws IOException {
        // The text must be read before nextToken() is called, because after that the value returned would
        // belong to the next position.
        String value = parser.getText();
        parser.nextToken();
        // The order puts expected on the left, so a null value read from the parser returns false
        // instead of throwing. A null expected still throws.
        return expected.equals(value);
    }
}
