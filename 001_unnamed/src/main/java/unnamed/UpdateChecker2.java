package unnamed;

// 空实现
public class UpdateChecker2 implements ModuleApi {

}
