package salesman;

/**
 * The salesman's filter of customer qualifications: review status, upload state, name and region.
 */
public class QualificationFilter {

    public String status;
    public String up;
    public String name;
    public String province;
    public String city;
    public String district;
}
