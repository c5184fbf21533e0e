/*
 * Builds a list of per-date schedule objects from the SAX events of a TV guide XML document.
 * startElement resets a shared text buffer and raises a flag for each recognised tag, characters
 * collects text, and endElement copies the buffer into the current show according to which flags
 * are up before lowering the flag of the closing tag. Each date element yields one
 * TvGuideChannelDto holding the TvGuideShowDto objects built from its program children. The date
 * attribute sets a shared Calendar, and copies of it receive each show's time.
 */
package com.beldabex.android.tvguide.parser;

import android.os.SystemClock;
import android.util.Log;

import com.beldabex.android.tvguide.dto.TvGuideChannelDto;
import com.beldabex.android.tvguide.dto.TvGuideShowDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TvGuideChannelParser extends DefaultHandler {

    /**
     * Holds only the text seen since the last start tag, so at a leaf's end tag it is that leaf's
     * value.
     */
    private StringBuilder buffer;

    /**
     * Set in startDocument and read only for the timing log in endDocument.
     */
    private long parsingStartTime;

    /**
     * Tag names are compared with localName ignoring case, in both startElement and endElement.
     */
    private final String TAG_DATE = "date";
    private final String TAG_PROGRAM = "program";
    private final String TAG_ID = "id";
    private final String TAG_URL = "url";
    private final String TAG_TIME = "time";
    private final String TAG_TITLE = "title";
    private final String TAG_TYPE = "type";
    private final String TAG_ARTICLE = "articleUrl";
    private final String TAG_IMAGE = "image";
    private final String TAG_SHOW = "show";
    /**
     * Name of the attribute containing the value.
     */
    private final String ATTRIBUTE_VALUE = "value";

    private final String TAG_EPISODE = "episode";
    private final String TAG_DESCRIPTION = "description";

    /**
     * List of parsed programs
     */
    private List<TvGuideChannelDto> programs;
    /**
     * Program currently being parsed
     */
    private TvGuideChannelDto entryProgram;
    /**
     * Program details currently being parsed
     */
    private TvGuideShowDto entryProgramDetails;
    /**
     * List of parsed program details
     */
    private List<TvGuideShowDto> programDetails;

    /**
     * One flag per tag, raised when the tag opens and lowered when it closes; nesting is inferred
     * from which flags are up together.
     */
    private boolean inDate = false;
    private boolean inProgram = false;
    private boolean inId = false;
    private boolean inUrl = false;
    private boolean inTime = false;
    private boolean inTitle = false;
    private boolean inType = false;
    private boolean inArticle = false;
    private boolean inImage = false;
    private boolean inShow = false;
    private boolean inEpisode = false;
    private boolean inDescription = false;

    /**
     * Holds the year, month and day of the current date element; shows receive copies of it, never
     * this instance.
     */
    private Calendar calendar;

    /**
     * The list and calendar are created here, so getPrograms returns null until a parse starts,
     * and each new document starts from an empty list.
     */
    @Override
    public void startDocument() throws SAXException {
        // Track parsing start time.
        parsingStartTime = SystemClock.elapsedRealtime();

        // Create new programs list.
        programs = new ArrayList<TvGuideChannelDto>();

        // Initialize temporary calendar instance
        this.calendar = Calendar.getInstance();
    }

    @Override
    public void endDocument() throws SAXException {
        Log.i(this.getClass().getName(), "XML parsing took "
                + ((SystemClock.elapsedRealtime() - parsingStartTime) / 1000F)
                + " sec");

        Log.i(this.getClass().getName(), "Have " + programs.size()
                + " tv guide channels");
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {

        // Reset text buffer.
        buffer = new StringBuilder("");

        // Check current tag and set flags for use in endElement().
        if (localName.equalsIgnoreCase(TAG_DATE)) {
            inDate = true;
            // A date opens a new entry and a fresh show list; the list is attached only when the
            // date closes.
            entryProgram = new TvGuideChannelDto();
            programDetails = new ArrayList<TvGuideShowDto>();
            if (attributes.getLength() > 0) {
                entryProgram.setDate(attributes.getValue(ATTRIBUTE_VALUE));
                // The value is read as dash-separated year, month and day; with fewer than three
                // parts the calendar keeps its previous date.
                String[] dateArray = attributes.getValue(ATTRIBUTE_VALUE).split("-");
                if(dateArray.length>2){
                calendar.set(Calendar.YEAR, Integer.parseInt(dateArray[0]));
                // Calendar months count from zero, so a month field of 1 becomes 0.
                calendar.set(Calendar.MONTH, Integer.parseInt(dateArray[1])-1);
                calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dateArray[2]));
                // Seconds and milliseconds are zeroed so show times fall exactly on the minute;
                // hour and minute are set per show.
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                }
            }
        } else if (localName.equalsIgnoreCase(TAG_PROGRAM)) {
            inProgram = true;
            // Each program gets its own show object, which is added to the date's list when the
            // program closes.
            entryProgramDetails = new TvGuideShowDto();
        } else if (localName.equalsIgnoreCase(TAG_ID)) {
            inId = true;
        } else if (localName.equalsIgnoreCase(TAG_URL)) {
            inUrl = true;
        } else if (localName.equalsIgnoreCase(TAG_TIME)) {
            inTime = true;
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = true;
        } else if (localName.equalsIgnoreCase(TAG_TYPE)) {
            inType = true;
        } else if (localName.equalsIgnoreCase(TAG_ARTICLE)) {
            inArticle = true;
        } else if (localName.equalsIgnoreCase(TAG_IMAGE)) {
            inImage = true;
        } else if (localName.equalsIgnoreCase(TAG_SHOW)) {
            inShow = true;
        } else if (localName.equalsIgnoreCase(TAG_EPISODE)) {
            inEpisode = true;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = true;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {

        // Text is stored only for a program inside a date; this runs before the flags below are
        // lowered, so the closing element's own flag still selects its field.
        if (inDate && inProgram) {
            // Id and title inside a show element are skipped, so they cannot overwrite the
            // program's own id and title; a non-numeric id makes Long.parseLong throw out of
            // endElement.
            if (inId && !inShow) {
                entryProgramDetails.setId(Long.parseLong(buffer.toString()));
            } else if (inUrl) {
                entryProgramDetails.setUrl(buffer.toString());
            } else if (inTime) {
                entryProgramDetails.setTime(buffer.toString());
                // A time such as 20:15 gives hour 20 and minute 15 on a copy of the date calendar,
                // so each show owns its Calendar; text without a colon stores only the raw string.
                String[] timeArray = buffer.toString().split(":");
                if(timeArray.length>1){
                    Calendar temp = Calendar.getInstance();
                    temp.setTimeInMillis(calendar.getTimeInMillis());
                    temp.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArray[0]));
                    temp.set(Calendar.MINUTE, Integer.parseInt(timeArray[1]));
                    entryProgramDetails.setCalendar(temp);
                }
            } else if (inTitle&& !inShow) {
                entryProgramDetails.setTitle(buffer.toString());
            } else if (inType) {
                entryProgramDetails.setType(buffer.toString());
            } else if (inArticle) {
                entryProgramDetails.setArticleUrl(buffer.toString());
            } else if (inImage) {
                entryProgramDetails.setImageUrl(buffer.toString());
            } else if(inShow&&inEpisode&&inDescription){
                entryProgramDetails.setEpisodeDescription(buffer.toString());
            }
        }

        if (localName.equalsIgnoreCase(TAG_DATE)) {
            inDate = false;
            entryProgram.setProgramDetails(programDetails);
            programs.add(entryProgram);
        } else if (localName.equalsIgnoreCase(TAG_PROGRAM)) {
            inProgram = false;
            // The show is added even if none of its fields were filled.
            programDetails.add(entryProgramDetails);
        } else if (localName.equalsIgnoreCase(TAG_ID)) {
            inId = false;
        } else if (localName.equalsIgnoreCase(TAG_URL)) {
            inUrl = false;
        } else if (localName.equalsIgnoreCase(TAG_TIME)) {
            inTime = false;
        } else if (localName.equalsIgnoreCase(TAG_TITLE)) {
            inTitle = false;
        } else if (localName.equalsIgnoreCase(TAG_TYPE)) {
            inType = false;
        } else if (localName.equalsIgnoreCase(TAG_ARTICLE)) {
            inArticle = false;
        } else if (localName.equalsIgnoreCase(TAG_IMAGE)) {
            inImage = false;
        } else if (localName.equalsIgnoreCase(TAG_SHOW)) {
            inShow = false;
        } else if (localName.equalsIgnoreCase(TAG_EPISODE)) {
            inEpisode = false;
        } else if (localName.equalsIgnoreCase(TAG_DESCRIPTION)) {
            inDescription = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        // SAX may deliver one text node in several chunks, so they are appended rather than
        // assigned.
        buffer.append(String.valueOf(ch, start, length));
    }

    /**
     * Returns the list the parser fills, not a copy.
     */
    public List<TvGuideChannelDto> getPrograms() {
        return programs;
    }
}
