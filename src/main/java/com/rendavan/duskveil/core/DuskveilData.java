/*
 * Keeps the mod's per-world event state as one SavedData record and mirrors it to clients. On the
 * server, get loads or creates the record from the storage of the server's m_129783_ level; on the
 * client it returns the last snapshot received. sync and the login handler encode the record with
 * m_7176_ into a SyncPacket. NetWork decodes it with read, and apply then swaps the client
 * snapshot. NetWork.setup registers SyncPacket on the channel that both senders use.
 */
package com.rendavan.duskveil.core;

import com.rendavan.duskveil.Duskveil;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

import org.jetbrains.annotations.NotNull;

public final class DuskveilData extends SavedData {
    boolean tidenight = false;
    boolean trigger = false;
    int count = 0;
    boolean inspected = false;
    /**
     * Starts at -1 for a record created fresh; a record built by load takes whatever read gets for
     * NextFixDay instead.
     */
    int nextfix = -1;
    int last = 0;
    int wave = 0;
    int nextwave = 0;

    // Last state received from the server, returned on the client side
    private static volatile DuskveilData client = new DuskveilData();
    /**
     * On the server, every call goes through the one named entry "duskveil-data" in the storage of
     * server.m_129783_(), not of the level passed in, so all dimensions share one record; load and
     * the no-arg constructor are its two factories.
     */
    static DuskveilData get(Level level) {
        if (level.f_46443_) return client;

        // A server-side level with no server throws here rather than yielding a blank record.
        var server = Objects.requireNonNull(level.m_7654_());
        return server.m_129783_().m_8895_()
                .m_164861_(DuskveilData::load, DuskveilData::new, "duskveil-data");
    }

    /**
     * Field changes reach clients only through this call, which does nothing on the client side;
     * it calls m_77762_ on this record, then sends the whole record to every player.
     */
    void sync(Level level) {
        if (level.f_46443_) return;

        m_77762_();
        NetWork.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncPacket(this));
    }

    public static boolean isTrigger(Level level) {
        return get(level).trigger;
    }

    private static DuskveilData load(CompoundTag tag) {
        DuskveilData data = new DuskveilData();
        data.read(tag);
        return data;
    }

    /**
     * Keys must match those in m_7176_ exactly, because both saving and SyncPacket round-trip
     * through these two methods.
     */
    private void read(CompoundTag tag) {
        this.tidenight = tag.m_128471_("TideNight");
        this.trigger = tag.m_128471_("Trigger");
        this.count = tag.m_128451_("EventCount");
        this.inspected = tag.m_128471_("Checked");
        this.nextfix = tag.m_128451_("NextFixDay");
        this.last = tag.m_128451_("LastEvent");
        this.wave = tag.m_128451_("Wave");
        this.nextwave = tag.m_128451_("NextWave");
    }

    /**
     * Writes into the given tag and returns it; SyncPacket.write passes a fresh tag each time.
     */
    public @NotNull CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128379_("TideNight", this.tidenight);
        tag.m_128379_("Trigger", this.trigger);
        tag.m_128405_("EventCount", this.count);
        tag.m_128379_("Checked", this.inspected);
        tag.m_128405_("NextFixDay", this.nextfix);
        tag.m_128405_("LastEvent", this.last);
        tag.m_128405_("Wave", this.wave);
        tag.m_128405_("NextWave", this.nextwave);
        return tag;
    }

    @SubscribeEvent
    public static void push(PlayerEvent.PlayerLoggedInEvent event) {
        // Returns on the client side, ahead of the ServerPlayer cast.
        if (event.getEntity().m_9236_().m_5776_()) return;
        var player = (ServerPlayer) event.getEntity();
        var data = DuskveilData.get(player.m_9236_());
        NetWork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), new SyncPacket(data));
    }

    /**
     * Because client is volatile, threads calling get see this reference swap and read either the
     * whole old record or the whole new one.
     */
    private static void updateClientSnapshot(DuskveilData data) {
        client = data;
    }

    private record SyncPacket(DuskveilData data) {

        private static void write(SyncPacket msg, FriendlyByteBuf buf) {
            // A null record writes nothing into the buffer.
            if (msg.data != null) buf.m_130079_(msg.data.m_7176_(new CompoundTag()));
        }

        private static void apply(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            NetworkEvent.Context c = ctx.get();
            // The swap runs as queued work rather than directly in the handler; a packet received
            // on the server side, or one carrying no record, leaves the snapshot unchanged.
            c.enqueueWork(() -> {
                if (c.getDirection().getReceptionSide().isServer()) return;
                if (msg.data == null) return;
                updateClientSnapshot(msg.data);
            });
            c.setPacketHandled(true);
        }
    }

    public static final class NetWork {
        private static final String PROTOCOL = "1.0";
        /**
         * Each side accepts the other only if it reports exactly "1.0".
         */
        private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath(Duskveil.MOD_ID, "channel"),
                () -> PROTOCOL,
                NetWork.PROTOCOL::equals,
                NetWork.PROTOCOL::equals
        );

        /**
         * Message id for the next registration; it starts at 1 and is bumped after each, so a
         * second setup call would register SyncPacket again under id 2.
         */
        private static int index = 1;

        /**
         * Decodes into a new DuskveilData and leaves the client snapshot alone until apply runs; a
         * null tag becomes SyncPacket(null), which apply ignores.
         */
        private static SyncPacket packet(FriendlyByteBuf buf) {
            CompoundTag tag = buf.m_130260_();
            if (tag != null) {
                var data = new DuskveilData();
                data.read(tag);
                return new SyncPacket(data);
            }
            return new SyncPacket(null);
        }

        @SubscribeEvent
        public static void setup(FMLCommonSetupEvent event) {
            CHANNEL.registerMessage(
                    index,
                    SyncPacket.class,
                    SyncPacket::write,
                    NetWork::packet,
                    SyncPacket::apply
            );
            index++;
        }
    }
}
