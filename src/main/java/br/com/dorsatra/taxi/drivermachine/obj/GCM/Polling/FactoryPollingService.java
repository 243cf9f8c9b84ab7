/*
 * One shared factory hands out a new executor of each polling kind, built with the given
 * PollingService as its Context; nothing is cached, so every call yields an independent executor.
 */
package br.com.dorsatra.taxi.drivermachine.obj.GCM.Polling;

import br.com.dorsatra.taxi.drivermachine.obj.GCM.PollingService;

/**
 * Builds the polling executors that PollingService runs, one new executor per call.
 */
public class FactoryPollingService {

    private static FactoryPollingService instance;

    private FactoryPollingService() {
    }

    /**
     * Synchronized, so threads asking at once still share the single factory.
     */
    public static synchronized FactoryPollingService getInstance() {
        if (instance == null) {
            instance = new FactoryPollingService();
        }
        return instance;
    }

    public ServiceExecutor getServiceCorridasDisponiveis(PollingService service) {
        return new CorridasDisponiveisServiceExecutor(service);
    }

    public ServiceExecutor getServicePosicao(PollingService service) {
        return new PosicaoServiceExecutor(service);
    }

    public ServiceExecutor getServiceStatusCorrida(PollingService service) {
        return new StatusCorridaServiceExecutor(service);
    }

    public ServiceExecutor getServiceStatus(PollingService service) {
        return new StatusServiceExecutor(service);
    }
}
