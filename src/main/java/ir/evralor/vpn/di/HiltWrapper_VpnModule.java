package ir.evralor.vpn.di;

/**
 * Wrapper to include VpnModule in Hilt
 */
@dagger.Module(
    includes = {
        VpnModule.class
    }
)
public final class HiltWrapper_VpnModule {

}
