package zws.pen.policy.op.pendata.element.transform.metadata;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import zws.data.Metadata;
import zws.exception.zwsException;
import zws.recorder.util.RecorderUtil;

/**
 * This abstract class provides all related methods to validate and sets the
 * attributes to the resulting metadata object.
 * 
 */
public abstract class AttributeSetterOPBase extends TransformMetadataOpBase {

    /**
     * {@inheritDoc}
     * TODO: Encapsulate the data object to a complete validator methods
     * 
     */
    protected void setAttribute(Metadata metadata, String attName,
            String attValue) throws Exception {
        // A null, empty or whitespace-only name is rejected before any truncation or validation.
        if ((null == attName) || "".equals(attName.trim())) {
            throw new Exception("No Attribute name specified!");
        }

        // A limit of zero or less means no truncation. With a limit of 10, a 15-character value
        // becomes its first 7 characters plus "...". A positive limit below 3 makes substring
        // throw.
        if ((getMaxLength() > 0) && (null != attValue)
                && (attValue.length() > getMaxLength())) {
            attValue = new StringBuffer().append(
                    attValue.substring(0, this.getMaxLength()
                            - ELLIPSIS.length())).append(ELLIPSIS).toString();
        }

        // Validation runs after truncation, so the appended dots must also pass the character
        // rules, or every truncated value is rejected.
        if ((null != getRegularExpression()) && (null != attValue)) {
            Pattern pattern = Pattern.compile(getRegularExpression());
            Matcher matcher = pattern.matcher(attValue);

            // matches() requires the whole value, not just a part of it, to fit the pattern.
            if (!matcher.matches()) {
                throw new zwsException(
                        "Invalid character found in the attribute value");
            }
        } // if

        // Null or blank values are not written, so any earlier value on the metadata is kept. The
        // log below is still written.
        if ((null != attValue) && !"".equals(attValue.trim())) {
            metadata.set(attName, attValue);
        }

        if (null != metadata.getName()) {
            RecorderUtil.logActivity(getQxCtx(), "set attribute ",
                    new StringBuffer().append(attName).append("=").append(
                            attValue).append("(").append(metadata.getName())
                            .append(")").toString());
        } else {
            RecorderUtil.logActivity(getQxCtx(), "set attribute ",
                    new StringBuffer().append(attName).append("=").append(
                            attValue).toString());
        } // if
    } // setAttribute()

    /**
     * Use to get the value of attributeName property.
     * 
     * @return Returns the attributeName.
     */
    public String getAttributeName() {
        return this.attributeName;
    } // getAttributeName()

    /**
     * Use to set the attribute name.
     * 
     * @param name
     *            String The attribute name to set.
     */
    public void setAttributeName(final String name) {
        this.attributeName = name;
    } // setAttributeName()

    /**
     * Use to get the attribute value.
     * 
     * @return the attributeValue
     */
    public String getAttributeValue() {
        return this.attributeValue;
    } // getAttributeValue()

    /**
     * Use to set the attribute value.
     * 
     * @param value
     *            String The attributeValue to set.
     */
    public void setAttributeValue(final String value) {
        this.attributeValue = value;
    } // setAttributeValue()

    /**
     * Use to find if ignore case is set.
     * 
     * @return the ignoreCase
     */
    public boolean isIgnoreCase() {
        return this.ignoreCase;
    } // isIgnoreCase()

    /**
     * @param ignore
     *            boolean The ignoreCase to set.
     */
    public void setIgnoreCase(final boolean ignore) {
        this.ignoreCase = ignore;
    } // setIgnoreCase()

    /**
     * @return int The maxLength to get.
     */
    public int getMaxLength() {
        return this.maxLength;
    } // getMaxLength()

    /**
     * @param length
     *            int The maxLength to set.
     */
    public void setMaxLength(final int length) {
        this.maxLength = length;
    } // setMaxLength()

    /**
     * @return int The minLength to get.
     */
    public int getMinLength() {
        return this.minLength;
    } // getMinLength()

    /**
     * @param length
     *            int The minLength to set.
     */
    public void setMinLength(final int length) {
        this.minLength = length;
    } // setMinLength()

    /**
     * @return the invalidCharacters
     */
    public String getInvalidCharacters() {
        return this.invalidCharacters;
    } // getInvalidCharacters()

    /**
     * @param characters
     *            String The invalidCharacters to set.
     */
    public void setInvalidCharacters(final String characters) {
        this.invalidCharacters = characters;
    } // setInvalidCharacters()

    /**
     * @return the validCharacters
     */
    public String getValidCharacters() {
        return this.validCharacters;
    } // getValidCharacters()

    /**
     * @param characters
     *            String The validCharacters to set.
     */
    public void setValidCharacters(final String characters) {
        this.validCharacters = characters;
    } // setValidCharacters()

    /**
     * Use to get the regular expression for the validating the output
     * attributes, built from the valid and invalid characters.
     * 
     * @return String The regular expression, or null if no characters are set.
     */
    public String getRegularExpression() {
        // Rebuilt on every call from the current character settings. Valid "ab" gives "[ab]*" and
        // invalid "c" gives "[^c]*". When both are set, "[ab][^c]*" requires one valid character
        // followed by any characters that are not invalid. The characters go in unescaped, so ']',
        // '-', '^' or '\' keep their regex meaning.
        this.regEx = null;

        if ((null != getValidCharacters())
                && !"".equals(getValidCharacters().trim())) {
            this.regEx = new StringBuffer().append("[").append(
                    escapeRegExChars(getValidCharacters())).append("]")
                    .toString();
        }

        if ((null != getInvalidCharacters())
                && !"".equals(getInvalidCharacters().trim())) {
            this.regEx = new StringBuffer().append(
                    null == this.regEx ? "" : this.regEx).append("[^")
                    .append(escapeRegExChars(getInvalidCharacters())).append(
                            "]").toString();
        }

        if (null != this.regEx) {
            this.regEx = new StringBuffer().append(this.regEx).append("*")
                    .toString();
        }
        return this.regEx;
    } // getRegularExpression()

    // Currently returns the characters unchanged
    private String escapeRegExChars(String characters) {
        return characters;
    } // escapeRegExChars()

    private String attributeName = null;

    private String attributeValue = null;

    private boolean ignoreCase = true;

    private int minLength = -1;

    /**
     * -1 leaves values untruncated.
     */
    private int maxLength = -1;

    private String regEx = null;

    private String validCharacters = null;

    private String invalidCharacters = null;

    private static final String ELLIPSIS = "...";

} // class
