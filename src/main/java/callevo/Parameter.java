package callevo;

public class Parameter {

	//<editor-fold defaultstate="collapsed" desc=" Variables ">
	protected String value = "";
	/**
	 * Zero unless set, which makes createParameterInput return the value unquoted.
	 */
	protected int expectedLength;
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Properties ">

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return the expectedLength
	 */
	public int getExpectedLength() {
		return expectedLength;
	}

	/**
	 * @param expectedLength the expectedLength to set
	 */
	public void setExpectedLength(int expectedLength) {
		this.expectedLength = expectedLength;
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Constructors ">
	public Parameter() {
	}

	public Parameter(int expectedLength) {
		setExpectedLength(expectedLength);
	}

	public Parameter(int expectedLength, String value) {
		setExpectedLength(expectedLength);
		setValue(value);
	}
	//</editor-fold>

	//<editor-fold defaultstate="collapsed" desc=" Methods ">

	/**
	 * Returns the formatted parameter.
	 * <p>If expectedLength = 0:</p>
	 * <blockquote>Returns the value without any extra characters added.</blockquote>
	 * <p>Else</p>
	 * <blockquote>Returns the value surrounded by double quotes.</blockquote>
	 *
	 * @return formatted parameter
	 */
	public String createParameterInput() {
		// A positive expected length quotes the value, so B goes out as "B" with the quotes
		// included. Zero or negative returns it unchanged. The value is neither truncated nor
		// padded to the length.
		if (expectedLength > 0) { // input, ex "CrvID","A","B"...
			return "\"" + value + "\"";
		} else { // output or analog output: ex. "1,"..."
			return value;
		}
	}
	//</editor-fold>
}
