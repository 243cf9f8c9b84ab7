/*
 * Connection error kinds, each carrying an integer code (1 or 2) returned by getErrConnType.
 */
package br.com.dorsatra.taxi.drivermachine.obj.enumerator;

public enum ErrConnStatusEnum {
    SAME_STATUS(1), DIFF_STATUS(2);

    private Integer tpErr;

    ErrConnStatusEnum(Integer tpErr) {
        this.tpErr = tpErr;
    }

    public Integer getErrConnType() {
        return tpErr;
    }
}
