package com.solsalor.shared;

/**
 * <p>
 * FlexionException is a general SDK exception. It can represent different errors depending on the error code.
 * </p>
 */
public class FlexionException extends Exception {

  private static final long serialVersionUID = 1L;

  /**
   * Byte 2 is 0xEE: 0x00EE0001 = 15597569.
   */
  public static final Integer ERROR_CODE_15597569 = 0x00EE0001;
  public static final Integer ERROR_CODE_15597570 = 0x00EE0002;
  public static final Integer ERROR_CODE_15597571 = 0x00EE0003;

  /**
   * The names the callers use. Integer codes: compare them with equals(), not ==.
   */
  public static final Integer CONNECTION_ERROR = ERROR_CODE_15597569;
  public static final Integer SERVER_ERROR = ERROR_CODE_15597570;
  public static final Integer INIT_FAILED = ERROR_CODE_15597571;

  private final Integer errorCode;

  /**
   * No message or cause is set, so the code is the only detail carried. Null is accepted.
   */
  public FlexionException(Integer errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Returns the error code, which might be used to identify the precise exception.
   * 
   * @return the error code
   */
  public Integer getErrorCode() {
    return errorCode;
  }
}
