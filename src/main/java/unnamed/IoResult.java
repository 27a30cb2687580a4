/*
 * Enum with one value, recording that an I/O operation returned false.
 */
package unnamed;

public enum IoResult
{
    IO_OPERATION_RETURNED_FALSE;
}
