package callback;

/** The answer of a call whose data the caller does not read. */
public class ResultData {
}
